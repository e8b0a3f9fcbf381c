package org.alnovel.security.marketplace;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;

import org.alnovel.*;
import org.alnovel.entities.banking.*;
import org.alnovel.entities.marketplace.*;
import org.alnovel.entities.users.*;
import org.alnovel.model.*;
import org.alnovel.model.access.*;
import org.alnovel.model.banking.currencies.*;
import org.alnovel.model.marketplace.*;
import org.alnovel.model.marketplace.advertisements.*;
import org.alnovel.model.marketplace.deliverymethods.*;
import org.alnovel.model.marketplace.webshoporders.*;
import org.alnovel.model.system.exportformats.*;
import org.alnovel.model.users.users.*;
import org.junit.jupiter.api.Test;

class OrderServiceSecurityTest extends SecurityTestBase {

    private final OrderServiceSecurity security = context.getBean(OrderServiceSecurity.class);
    private final User seller = user(Permission.MY_WEB_SHOP_ENABLE);
    private final User buyer = user(Permission.USER_WEB_SHOP_PURCHASE, Permission.USER_ADS_VIEW);
    private final Currency currency = store.persist(new Currency());
    private final AdWebShop shoes = ad(seller, BigDecimal.TEN);
    private final BasicAdVO shoesVO = vo(new BasicAdVO(), shoes.getId());
    private final BasicAdVO hats = vo(new BasicAdVO(), ad(user(), null).getId());
    private final UserLocatorVO sellerVO = vo(new UserLocatorVO(), seller.getId());
    private final CurrencyVO currencyVO = vo(new CurrencyVO(), currency.getId());

    private AdWebShop ad(final User owner, final BigDecimal stock) {
        AdWebShop ad = new AdWebShop();
        ad.setOwner(owner);
        ad.setName("shoes");
        ad.setCurrency(currency);
        ad.setPrice(BigDecimal.TEN);
        ad.setStockQuantity(stock);
        return store.persist(ad);
    }

    private int add(final BasicAdVO ad, final int quantity) {
        login(buyer);
        return security.addToCart(ad, BigDecimal.valueOf(quantity));
    }

    private OrderVO checkout() {
        add(shoesVO, 2);
        ShoppingCartCheckoutParams params = new ShoppingCartCheckoutParams();
        params.setOrder(vo(new OrderVO(), security.getCheckoutData(sellerVO, currencyVO).getDto().getId()));
        ShoppingCartCheckoutResult result = security.checkout(params);
        assertEquals(OrderStatus.PENDING_SELLER, result.getStatus());
        return result.getOrder();
    }

    private OrderVO submitted() {
        login(seller);
        OrderDataParams params = new OrderDataParams();
        params.setBuyer(new UserVO(buyer.getId()));
        params.setSeller(sellerVO);
        OrderVO order = vo(new OrderVO(), security.save(security.getDataForNew(params).getDto()));
        security.submitToBuyer(security.getOrderData(order).getDto());
        return order;
    }

    @Test
    void cart() {
        assertEquals(1, add(shoesVO, 2));
        assertEquals(2, add(hats, 1));
        assertThrows(OutOfStockException.class, () -> add(shoesVO, 9));
        assertEquals(2, security.modifyQuantityOnCart(shoesVO, BigDecimal.TEN));
        assertEquals(1, security.removeCartItem(hats));
        assertEquals(BigDecimal.TEN, security.getMyCart().getOrders().get(0).getItems().get(0).getQuantity());
        login(user(Permission.USER_ADS_VIEW));
        assertThrows(PermissionDeniedException.class, () -> security.addToCart(hats, BigDecimal.ONE));
        assertEquals(0, security.countCartItems());
    }

    @Test
    void adjustToStock() {
        add(shoesVO, 4);
        shoes.setStockQuantity(BigDecimal.ONE);
        assertThrows(OutOfStockException.class, () -> security.checkCartStock(sellerVO, currencyVO));
        OrderDTO cart = security.adjustAndGetMyCart().getOrders().get(0);
        assertEquals(BigDecimal.ONE, cart.getItems().get(0).getQuantity());
        OrderVO cartVO = vo(new OrderVO(), cart.getId());
        login(user(Permission.USER_WEB_SHOP_PURCHASE));
        assertThrows(PermissionDeniedException.class, () -> security.adjustShoppingCartAndGetData(cartVO));
        login(buyer);
        shoes.setStockQuantity(BigDecimal.ZERO);
        security.adjustShoppingCartAndGetData(cartVO);
        assertEquals(0, security.countCartItems());
    }

    @Test
    void checkoutCart() {
        assertNotNull(checkout().getNumber());
        assertEquals(0, security.countCartItems());
    }

    @Test
    void removeCart() {
        add(shoesVO, 1);
        add(hats, 1);
        assertEquals(1, security.removeCart(sellerVO, currencyVO));
        assertEquals(0, security.removeCartById(security.getMyCart().getOrders().get(0).getId()));
    }

    @Test
    void sellersOrder() {
        assertEquals(OrderStatus.PENDING_BUYER, security.getOrderData(submitted()).getDto().getStatus());
    }

    @Test
    void accept() {
        AcceptOrderParams params = new AcceptOrderParams();
        params.setOrder(checkout());
        assertThrows(PermissionDeniedException.class, () -> security.accept(params));
        login(seller);
        assertEquals(OrderStatus.COMPLETED, security.accept(params));
        assertEquals(BigDecimal.valueOf(8), shoes.getStockQuantity());
    }

    @Test
    void reject() {
        RejectOrderParams params = new RejectOrderParams();
        params.setOrder(submitted());
        login(buyer);
        security.reject(params);
        Order order = store.find(Order.class, params.getOrder().getId());
        assertEquals(OrderStatus.REJECTED_BY_BUYER, order.getStatus());
        order.setStatus(OrderStatus.COMPLETED);
        assertThrows(IllegalActionException.class, () -> security.reject(params));
    }

    @Test
    void setDeliveryMethod() {
        SetDeliveryMethodParams params = new SetDeliveryMethodParams();
        params.setOrder(checkout());
        AdDeliveryMethod courier = store.persist(new AdDeliveryMethod());
        params.setDeliveryMethod(vo(new AdDeliveryMethodVO(), courier.getId()));
        login(seller);
        security.setDeliveryMethod(params);
        assertEquals(courier, store.find(Order.class, params.getOrder().getId()).getDeliveryMethod());
    }

    @Test
    void search() {
        checkout();
        add(hats, 1);
        buyer.setUsername("buyer");
        UserLocatorVO locator = new UserLocatorVO();
        locator.setPrincipal("buyer");
        OrderQuery query = security.getSearchData(locator, false).getQuery();
        assertEquals(1, security.search(query).getPageItems().size());
        login(user(Permission.USER_WEB_SHOP_PURCHASES_VIEW));
        assertEquals(1, security.search(query).getPageItems().size());
        login(user());
        assertThrows(PermissionDeniedException.class, () -> security.search(query));
    }

    @Test
    void viewOrder() {
        OrderVO number = new OrderVO();
        number.setNumber(checkout().getNumber());
        assertFalse(security.getOrderData(number).isCanAccept());
        login(seller);
        assertTrue(security.getOrderData(number).isCanAccept());
        assertEquals(security.getOrderId(number), security.getOrderData(number).getDto().getId());
    }

    @Test
    void exportOrder() {
        OrderVO order = checkout();
        ExportFormatVO format = new ExportFormatVO();
        format.setName("csv");
        assertEquals("shoes,2,10\n", new String(security.exportOrder(format, order).getContent()));
        format.setName("pdf");
        assertThrows(ValidationException.class, () -> security.exportOrder(format, order));
    }
}
