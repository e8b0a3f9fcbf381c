/*
 * Runs one web shop sale end to end against in-memory beans. It starts a Spring context from
 * SecurityConfiguration, stores a seller and a buyer with permissions, and persists a web shop ad
 * with a currency. Acting as the buyer, it adds one unit to the cart and checks out the cart's
 * first order. It then switches the session to the seller and accepts that order, printing the
 * results of each step.
 */
package org.alnovel;

import java.math.BigDecimal;

import org.alnovel.entities.banking.*;
import org.alnovel.entities.marketplace.*;
import org.alnovel.entities.users.*;
import org.alnovel.impl.*;
import org.alnovel.impl.access.*;
import org.alnovel.model.access.*;
import org.alnovel.model.marketplace.advertisements.*;
import org.alnovel.model.marketplace.webshoporders.*;
import org.alnovel.security.marketplace.*;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class Example {

    public static void main(final String[] args) {
        var context = new AnnotationConfigApplicationContext(SecurityConfiguration.class);
        var store = context.getBean(EntityStore.class);
        var orders = context.getBean(OrderServiceSecurity.class);
        User seller = store.persist(new User());
        seller.getPermissions().add(Permission.MY_WEB_SHOP_ENABLE);
        User buyer = store.persist(new User());
        buyer.getPermissions().add(Permission.USER_WEB_SHOP_PURCHASE);
        buyer.getPermissions().add(Permission.USER_ADS_VIEW);
        var ad = new AdWebShop();
        ad.setOwner(seller);
        ad.setCurrency(store.persist(new Currency()));
        var adVO = new BasicAdVO();
        adVO.setId(store.persist(ad).getId());

        // The order code reads the logged user from this thread-local session, so the session must
        // be set before any cart call; it is switched to the seller before acceptance.
        SessionData.setCurrent(new SessionData(buyer, null));
        System.out.println("Cart items: " + orders.addToCart(adVO, BigDecimal.ONE));
        var checkout = new ShoppingCartCheckoutParams();
        checkout.setOrder(new OrderVO());
        checkout.getOrder().setId(orders.getMyCart().getOrders().get(0).getId());
        var result = orders.checkout(checkout);
        System.out.println("Checkout: " + result.getOrder().getNumber() + " " + result.getStatus());

        SessionData.setCurrent(new SessionData(seller, null));
        var accept = new AcceptOrderParams();
        accept.setOrder(result.getOrder());
        System.out.println("Accepted: " + orders.accept(accept));
    }
}
