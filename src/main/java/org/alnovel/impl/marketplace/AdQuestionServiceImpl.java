/*
 * Manages ad questions in the EntityStore. ask creates a question on an ad for the thread's
 * session user, and answer fills in the answer once. list, load, search and remove read or drop
 * questions. Text is rejected when it is null or blank, and every read maps entities to value
 * objects by copying properties with matching names.
 */
package org.alnovel.impl.marketplace;

import java.util.*;
import java.util.function.*;

import org.alnovel.entities.marketplace.*;
import org.alnovel.entities.users.*;
import org.alnovel.impl.*;
import org.alnovel.impl.access.*;
import org.alnovel.model.*;
import org.alnovel.model.marketplace.advertisements.*;
import org.alnovel.utils.*;
import org.springframework.beans.*;
import org.springframework.beans.factory.annotation.*;
import org.springframework.stereotype.*;

@Component
public class AdQuestionServiceImpl implements AdQuestionServiceLocal {

    @Autowired
    private EntityStore entityStore;

    @Override
    public void answer(final Long id, final String answer) {
        // Validation runs before the lookup, so a blank answer fails with ValidationException even
        // for an unknown id.
        checkText(answer);
        AdQuestion question = entityStore.find(AdQuestion.class, id);
        // A question can be answered only once; a second answer raises IllegalActionException.
        if (question.getAnswer() != null) {
            throw new IllegalActionException();
        }
        question.setAnswer(answer);
    }

    @Override
    public Long ask(final BasicAdVO ad, final String question) {
        checkText(question);
        AdQuestion adQuestion = new AdQuestion();
        adQuestion.setAd(entityStore.find(BasicAd.class, ad.getId()));
        // The owner is the user of the thread's current session.
        adQuestion.setOwner(SessionData.current().getLoggedUser());
        adQuestion.setQuestion(question);
        return entityStore.persist(adQuestion).getId();
    }

    @Override
    public boolean isQuestionsEnabled(final AdType adType, final User user) {
        // Questions are enabled only when the user has added this ad type to their question types.
        return user.getQuestionTypes().contains(adType);
    }

    @Override
    public List<AdQuestionVO> list(final BasicAdVO ad) {
        // Questions are matched by ad id; a VO with a null id matches nothing, because
        // equals(null) is false.
        return questions(question -> question.getAd().getId().equals(ad.getId()));
    }

    @Override
    public AdQuestionVO load(final Long id) {
        return toVO(entityStore.find(AdQuestion.class, id));
    }

    @Override
    public void remove(final Long id) {
        entityStore.remove(entityStore.find(AdQuestion.class, id));
    }

    @Override
    public Page<AdQuestionVO> search(final AdQuestionQuery query) {
        // Both the ad type and the seller id must match; a null query type matches only ads whose
        // type is null.
        return new Page<>(questions(question -> question.getAd().getType() == query.getType()
                && question.getAd().getOwner().getId().equals(query.getSeller().getId())));
    }

    private void checkText(final String text) {
        if (text == null || text.isBlank()) {
            throw new ValidationException();
        }
    }

    private List<AdQuestionVO> questions(final Predicate<AdQuestion> filter) {
        return entityStore.list(AdQuestion.class).stream().filter(filter).map(this::toVO).toList();
    }

    private AdQuestionVO toVO(final AdQuestion question) {
        AdQuestionVO vo = new AdQuestionVO();
        // Copies the properties with the same names, namely id, question and answer; ad and owner
        // have no counterpart on the VO.
        BeanUtils.copyProperties(question, vo);
        return vo;
    }
}
