/*
 * Guards questions and answers on ads. Each public call resolves the ad involved, verifies that
 * questions are enabled for that ad type and owner, and checks the caller's relationship to the ad
 * through AdServiceSecurity before delegating to the local question service. Asking is allowed for
 * buyers who are not the ad owner. Answering is allowed only for the owner, who must also be able
 * to manage the ad. Removal depends on whether the caller wrote the question, and searching fills
 * in a missing seller and ad type on the query before checking.
 */
package org.alnovel.security.marketplace;

import java.util.List;

import org.alnovel.entities.marketplace.AdQuestion;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.marketplace.AdQuestionServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.marketplace.advertisements.AdQuestionQuery;
import org.alnovel.model.marketplace.advertisements.AdQuestionVO;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.marketplace.AdQuestionService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class AdQuestionServiceSecurity extends BaseServiceSecurity implements AdQuestionService {

    @Autowired
    private AdQuestionServiceLocal adQuestionService;
    @Autowired
    private AdServiceSecurity adServiceSecurity;

    @Override
    public void answer(final Long id, final String answer) throws FrameworkException, IllegalActionException {
        // The question's ad drives all later checks; an unknown question id fails in find before
        // anything else.
        final BasicAd ad = find(AdQuestion.class, id).getAd();
        checkAnswer(ad);
        // Besides being the owner, the answerer must hold manage access for the ad's type and
        // owner.
        if (!adServiceSecurity.hasManageAccess(ad.getType(), ad.getOwner())) {
            throw new PermissionDeniedException();
        }
        adQuestionService.answer(id, answer);
    }

    @Override
    public Long ask(final BasicAdVO ad, final String question) throws FrameworkException {
        final BasicAd basicAd = conversionHandler.convert(BasicAd.class, ad);
        // checkAsk runs first, so buyer eligibility, enabled questions and non-ownership are all
        // tested before ad visibility.
        checkAsk(basicAd);
        adServiceSecurity.checkViewAccess(basicAd);
        return adQuestionService.ask(ad, question);
    }

    @Override
    public boolean canManageQuestionsAsBuyer(final AdType adType) {
        SessionData sessionData = getSessionData();
        // Guests and restricted operators never act as buyers, and only web shop ads also need the
        // purchase permission. For example, a logged member looking at an ADVERTISEMENT ad gets
        // true without any permission lookup.
        boolean result = !sessionData.isGuest() && !sessionData.isRestrictedOperator();
        if (adType == AdType.WEB_SHOP) {
            result = result && hasPermission(Permission.USER_WEB_SHOP_PURCHASE);
        }
        return result;
    }

    @Override
    public List<AdQuestionVO> list(final BasicAdVO ad) {
        final BasicAd basicAd = conversionHandler.convert(BasicAd.class, ad);
        checkQuestionsEnabled(basicAd.getType(), basicAd.getOwner());
        adServiceSecurity.checkViewAccess(basicAd);
        return adQuestionService.list(ad);
    }

    @Override
    public AdQuestionVO load(final Long id) throws FrameworkException {
        final BasicAd ad = find(AdQuestion.class, id).getAd();
        checkQuestionsEnabled(ad.getType(), ad.getOwner());
        adServiceSecurity.checkViewAccess(ad);
        return adQuestionService.load(id);
    }

    @Override
    public void remove(final Long id) throws FrameworkException {
        final AdQuestion adQuestion = find(AdQuestion.class, id);
        checkRemove(adQuestion.getAd(), adQuestion);
        adQuestionService.remove(id);
    }

    @Override
    public Page<AdQuestionVO> search(final AdQuestionQuery query) {
        User seller = conversionHandler.convert(User.class, query.getSeller());
        // A query without a seller defaults to the logged user, and the query itself is rewritten
        // so the local search sees that seller.
        if (seller == null) {
            seller = getLoggedUser();
            query.setSeller(new UserVO(seller.getId()));
        }
        // When no type is given, ADVERTISEMENT is preferred, and WEB_SHOP is used only if
        // advertisements have questions disabled for that seller. With neither enabled, the search
        // fails with a ValidationException.
        if (query.getType() == null) {
            if (adQuestionService.isQuestionsEnabled(AdType.ADVERTISEMENT, seller)) {
                query.setType(AdType.ADVERTISEMENT);
            } else if (adQuestionService.isQuestionsEnabled(AdType.WEB_SHOP, seller)) {
                query.setType(AdType.WEB_SHOP);
            } else {
                // Seller has no ability to be questioned
                throw new ValidationException();
            }
        }
        // For a caller-supplied type this is the first enabled check; for a derived type it
        // repeats one that already passed.
        checkQuestionsEnabled(query.getType(), seller);
        if (!adServiceSecurity.hasManageAccess(query.getType(), seller)) {
            throw new PermissionDeniedException();
        }
        return adQuestionService.search(query);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        // Entity-level visibility of a question simply follows view access on its ad.
        return new BaseEntityCheck<AdQuestion>(AdQuestion.class) {
            @Override
            public boolean isVisible(final SessionData sessionData, final AdQuestion entity) {
                return adServiceSecurity.hasViewAccess(entity.getAd());
            }
        };
    }

    private void checkAnswer(final BasicAd ad) {
        doCheckAskAndAnswer(ad, false);
    }

    private void checkAsk(final BasicAd ad) {
        if (!canManageQuestionsAsBuyer(ad.getType())) {
            throw new PermissionDeniedException();
        }
        doCheckAskAndAnswer(ad, true);
    }

    /**
     * Checks the ad questions are enabled for the given ad type and user
     */
    private void checkQuestionsEnabled(final AdType adType, final User owner) {
        if (!adQuestionService.isQuestionsEnabled(adType, owner)) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * Checks a question can be removed by the current logged user
     */
    private void checkRemove(final BasicAd ad, final AdQuestion question) {
        checkQuestionsEnabled(ad.getType(), ad.getOwner());
        // Authorship picks the rule. The question's author removes it as a buyer who can still see
        // the ad, and anyone else must be able to manage the ad.
        if (getLoggedUser().equals(question.getOwner())) {
            // buyer: can remove if their own question
            if (!canManageQuestionsAsBuyer(ad.getType())) {
                throw new PermissionDeniedException();
            }
            adServiceSecurity.checkViewAccess(ad);
        } else {
            // owner: can remove if can manage the ad
            adServiceSecurity.checkManageAccess(ad);
        }
    }

    /**
     * Performs all checks relating to asking or answering
     */
    private void doCheckAskAndAnswer(final BasicAd ad, final boolean asking) {
        checkQuestionsEnabled(ad.getType(), ad.getOwner());
        // Comparing against the flag inverts the rule: asking (true) fails when the caller owns
        // the ad, and answering (false) fails when the caller does not. For example, the owner
        // answering gives true == false, which is false, so the call passes.
        if (ad.getOwner().equals(getLoggedUser()) == asking) {
            throw new PermissionDeniedException();
        }
    }

}
