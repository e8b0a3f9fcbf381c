package org.alnovel.services.marketplace;

import java.util.*;

import org.alnovel.model.*;
import org.alnovel.model.marketplace.advertisements.*;
import org.alnovel.utils.*;

public interface AdQuestionService {

    void answer(Long id, String answer) throws FrameworkException, IllegalActionException;

    Long ask(BasicAdVO ad, String question) throws FrameworkException;

    boolean canManageQuestionsAsBuyer(AdType adType);

    List<AdQuestionVO> list(BasicAdVO ad);

    AdQuestionVO load(Long id) throws FrameworkException;

    void remove(Long id) throws FrameworkException;

    Page<AdQuestionVO> search(AdQuestionQuery query);
}
