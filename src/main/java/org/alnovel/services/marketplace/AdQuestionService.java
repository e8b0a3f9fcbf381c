/*
 * Questions buyers ask on ads, and their answers; ask returns the new id, and the test shows a
 * second answer to a question throwing IllegalActionException.
 */
package org.alnovel.services.marketplace;

import java.util.*;

import org.alnovel.model.marketplace.advertisements.*;
import org.alnovel.utils.*;

public interface AdQuestionService {

    void answer(Long id, String answer);

    Long ask(BasicAdVO ad, String question);

    boolean canManageQuestionsAsBuyer(AdType adType);

    List<AdQuestionVO> list(BasicAdVO ad);

    AdQuestionVO load(Long id);

    void remove(Long id);

    Page<AdQuestionVO> search(AdQuestionQuery query);
}
