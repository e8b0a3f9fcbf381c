package org.alnovel.security.marketplace;

import static org.junit.jupiter.api.Assertions.*;

import org.alnovel.*;
import org.alnovel.entities.marketplace.*;
import org.alnovel.entities.users.*;
import org.alnovel.model.*;
import org.alnovel.model.access.*;
import org.alnovel.model.marketplace.advertisements.*;
import org.junit.jupiter.api.Test;

class AdQuestionServiceSecurityTest extends SecurityTestBase {

    private final AdQuestionServiceSecurity security = context.getBean(AdQuestionServiceSecurity.class);
    private final User seller = user(Permission.MY_ADS_MANAGE);
    private final User buyer = user(Permission.USER_ADS_VIEW);
    private final BasicAdVO ad = vo(new BasicAdVO(), ad(AdType.ADVERTISEMENT));

    private BasicAd ad(final AdType type) {
        seller.getQuestionTypes().add(type);
        BasicAd ad = new BasicAd();
        ad.setOwner(seller);
        ad.setType(type);
        return store.persist(ad);
    }

    private Long ask(final String question) {
        login(buyer);
        return security.ask(ad, question);
    }

    @Test
    void ask() {
        assertEquals("Color?", security.load(ask("Color?")).getQuestion());
        login(seller);
        assertThrows(PermissionDeniedException.class, () -> security.ask(ad, "Mine?"));
    }

    @Test
    void answerOnce() {
        Long id = ask("Color?");
        login(seller);
        security.answer(id, "Red");
        assertEquals("Red", security.load(id).getAnswer());
        assertThrows(IllegalActionException.class, () -> security.answer(id, "Blue"));
    }

    @Test
    void listAndLoad() {
        Long id = ask("A?");
        security.ask(vo(new BasicAdVO(), ad(AdType.ADVERTISEMENT)), "Other ad?");
        assertEquals(1, security.list(ad).size());
        assertEquals("A?", security.load(id).getQuestion());
    }

    @Test
    void removeOwnQuestion() {
        Long id = ask("A?");
        security.remove(id);
        assertTrue(security.list(ad).isEmpty());
    }

    @Test
    void searchDefaultsToAdvertisements() {
        ask("A?");
        AdQuestion onWebShop = new AdQuestion();
        onWebShop.setAd(ad(AdType.WEB_SHOP));
        store.persist(onWebShop);
        login(seller);
        AdQuestionQuery query = new AdQuestionQuery();
        assertEquals(1, security.search(query).getPageItems().size());
        assertEquals(AdType.ADVERTISEMENT, query.getType());
        seller.getQuestionTypes().clear();
        assertThrows(ValidationException.class, () -> security.search(new AdQuestionQuery()));
    }
}
