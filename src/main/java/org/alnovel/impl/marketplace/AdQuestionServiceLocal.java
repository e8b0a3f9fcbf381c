/*
 * Operations on questions about ads: ask and answer them, check whether a user enables questions
 * for an ad type, and list, load, search or remove them.
 */
package org.alnovel.impl.marketplace;

import java.util.*;

import org.alnovel.entities.users.*;
import org.alnovel.model.marketplace.advertisements.*;
import org.alnovel.utils.*;

public interface AdQuestionServiceLocal {

    void answer(Long id, String answer);

    Long ask(BasicAdVO ad, String question);

    boolean isQuestionsEnabled(AdType adType, User user);

    List<AdQuestionVO> list(BasicAdVO ad);

    AdQuestionVO load(Long id);

    void remove(Long id);

    Page<AdQuestionVO> search(AdQuestionQuery query);
}
