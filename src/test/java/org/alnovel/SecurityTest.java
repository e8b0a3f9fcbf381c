/*
 * Exercises the order and ad-question security services end to end in a Spring context built from
 * SecurityConfiguration, with entities kept in its EntityStore. Each test instance persists a
 * seller with web-shop rights, a buyer who may purchase and view ads, one currency, the seller's
 * "shoes" ad and a "hats" ad owned by a user with no permissions, both priced 10 with a stock of
 * 10. Helpers log users in by replacing SessionData.current, so each service call is checked
 * against whoever logged in last; add and checkout log the buyer in themselves.
 */
package org.alnovel;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.Set;

import org.alnovel.entities.banking.*;
import org.alnovel.entities.marketplace.*;
import org.alnovel.entities.users.*;
import org.alnovel.impl.*;
import org.alnovel.impl.access.*;
import org.alnovel.model.*;
import org.alnovel.model.access.*;
import org.alnovel.model.banking.currencies.*;
import org.alnovel.model.marketplace.*;
import org.alnovel.model.marketplace.advertisements.*;
import org.alnovel.model.marketplace.deliverymethods.*;
import org.alnovel.model.marketplace.webshoporders.*;
import org.alnovel.model.system.exportformats.*;
import org.alnovel.model.users.users.*;
import org.alnovel.security.marketplace.*;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class SecurityTest {

    /**
     * JUnit creates a new instance per test method, so every test gets a fresh context and fresh
     * entities.
     */
    private final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(SecurityConfiguration.class);
    private final EntityStore store = context.getBean(EntityStore.class);
    private final OrderServiceSecurity orders = context.getBean(OrderServiceSecurity.class);
    private final AdQuestionServiceSecurity questions = context.getBean(AdQuestionServiceSecurity.class);
    private final User seller = user(Permission.MY_WEB_SHOP_ENABLE, Permission.USER_WEB_SHOP_PURCHASE);
    private final User buyer = user(Permission.USER_WEB_SHOP_PURCHASE, Permission.USER_ADS_VIEW);
    /**
     * Field initialisers run top to bottom, so the store has to come before the entities, and the
     * currency before the ads that point at it.
     */
    private final Currency currency = store.persist(new Currency());
    private final AdWebShop shoes = ad(seller);
    private final BasicAdVO shoesVO = vo(new BasicAdVO(), shoes.getId());
    /**
     * hats belongs to a user with no permissions, which gives the cart tests a second seller.
     */
    private final BasicAdVO hats = vo(new BasicAdVO(), ad(user()).getId());
    private final UserLocatorVO sellerVO = vo(new UserLocatorVO(), seller.getId());
    private final CurrencyVO currencyVO = vo(new CurrencyVO(), currency.getId());

    private User user(final Permission... permissions) {
        User user = new User();
        // Set.of throws on duplicate elements, so each call has to list distinct permissions.
        user.setPermissions(Set.of(permissions));
        return store.persist(user);
    }

    private void login(final User user) {
        // Replaces the current session, so later calls run as this user until the next login.
        SessionData.setCurrent(new SessionData(user, null));
    }

    /**
     * Sets only the id and returns the same VO, so a VO can be built in one expression.
     */
    private static <V extends EntityVO> V vo(final V vo, final Long id) {
        vo.setId(id);
        return vo;
    }

    private AdWebShop ad(final User owner) {
        AdWebShop ad = new AdWebShop();
        ad.setOwner(owner);
        ad.setName("shoes");
        ad.setCurrency(currency);
        ad.setPrice(BigDecimal.TEN);
        ad.setStockQuantity(BigDecimal.TEN);
        return store.persist(ad);
    }

    private int add(final BasicAdVO ad, final int quantity) {
        login(buyer);
        return orders.addToCart(ad, BigDecimal.valueOf(quantity));
    }

    /**
     * Adds 2 shoes as the buyer, then checks out the seller's cart found by seller and currency;
     * the buyer stays logged in.
     */
    private OrderVO checkout() {
        add(shoesVO, 2);
        ShoppingCartCheckoutParams params = new ShoppingCartCheckoutParams();
        params.setOrder(vo(new OrderVO(), orders.getCheckoutData(sellerVO, currencyVO).getDto().getId()));
        return orders.checkout(params).getOrder();
    }

    /**
     * Logs in as the seller, creates an order for the buyer through getDataForNew and save,
     * submits it to the buyer, and leaves the seller logged in.
     */
    private OrderVO submitted() {
        login(seller);
        OrderDataParams params = new OrderDataParams();
        params.setBuyer(new UserVO(buyer.getId()));
        params.setSeller(sellerVO);
        OrderVO order = vo(new OrderVO(), orders.save(orders.getDataForNew(params).getDto()));
        orders.submitToBuyer(orders.getOrderData(order).getDto());
        return order;
    }

    /**
     * Enables WEB_SHOP questions for the seller, then asks as the buyer, who stays logged in.
     */
    private Long ask() {
        seller.getQuestionTypes().add(AdType.WEB_SHOP);
        login(buyer);
        return questions.ask(shoesVO, "Color?");
    }

    @Test
    void cart() {
        // 4 shoes gives a count of 1; hats from another owner makes it 2; 7 more shoes would make
        // 11 against a stock of 10 and fails.
        assertEquals(1, add(shoesVO, 4));
        assertEquals(2, add(hats, 1));
        assertThrows(OutOfStockException.class, () -> add(shoesVO, 7));
        // Setting the quantity to exactly the stock of 10 is allowed, and the count stays 2.
        assertEquals(2, orders.modifyQuantityOnCart(shoesVO, BigDecimal.TEN));
        // With stock lowered to 5 under a cart quantity of 10, checkCartStock fails and
        // adjustAndGetMyCart cuts the line to 5.
        shoes.setStockQuantity(BigDecimal.valueOf(5));
        assertThrows(OutOfStockException.class, () -> orders.checkCartStock(sellerVO, currencyVO));
        OrderDTO cart = orders.adjustAndGetMyCart().getOrders().get(0);
        assertEquals(shoes.getStockQuantity(), cart.getItems().get(0).getQuantity());
        OrderVO cartVO = vo(new OrderVO(), cart.getId());
        // A different purchaser may not touch the buyer's cart.
        login(user(Permission.USER_WEB_SHOP_PURCHASE));
        assertThrows(PermissionDeniedException.class, () -> orders.adjustShoppingCartAndGetData(cartVO));
        login(buyer);
        // With a stock of 0, adjusting drops the shoes line entirely.
        shoes.setStockQuantity(BigDecimal.ZERO);
        assertTrue(orders.adjustShoppingCartAndGetData(cartVO).getDto().getItems().isEmpty());
        // Only the hats line was left, so removing it leaves 0.
        assertEquals(0, orders.removeCartItem(hats));
        // With the stock set to null, the following adds of 1 shoes and 1 hats succeed.
        shoes.setStockQuantity(null);
        add(shoesVO, 1);
        add(hats, 1);
        // Removing the seller's cart leaves the hats cart, a count of 1; removing that one by id
        // leaves 0.
        assertEquals(1, orders.removeCart(sellerVO, currencyVO));
        assertEquals(0, orders.removeCartById(orders.getMyCart().getOrders().get(0).getId()));
    }

    @Test
    void checkoutCart() {
        // Checkout gives the order a number and leaves no items in the cart.
        assertNotNull(checkout().getNumber());
        assertEquals(0, orders.countCartItems());
    }

    @Test
    void sellersOrder() {
        SetDeliveryMethodParams params = new SetDeliveryMethodParams();
        params.setOrder(submitted());
        // The delivery method is a persisted entity referenced by id, and the stored order must
        // then hold an equal one.
        AdDeliveryMethod courier = store.persist(new AdDeliveryMethod());
        params.setDeliveryMethod(vo(new AdDeliveryMethodVO(), courier.getId()));
        orders.setDeliveryMethod(params);
        assertEquals(courier, store.find(Order.class, params.getOrder().getId()).getDeliveryMethod());
    }

    @Test
    void acceptAndReject() {
        AcceptOrderParams accept = new AcceptOrderParams();
        accept.setOrder(checkout());
        // The buyer is still logged in after checkout and may not accept; the seller's accept
        // completes the order and takes the 2 ordered shoes from stock, 10 down to 8.
        assertThrows(PermissionDeniedException.class, () -> orders.accept(accept));
        login(seller);
        assertEquals(OrderStatus.COMPLETED, orders.accept(accept));
        assertEquals(BigDecimal.valueOf(8), shoes.getStockQuantity());
        RejectOrderParams reject = new RejectOrderParams();
        // submitted logs in the seller, so the buyer logs in again before rejecting; a second
        // reject of the already rejected order fails.
        reject.setOrder(submitted());
        login(buyer);
        orders.reject(reject);
        assertEquals(OrderStatus.REJECTED_BY_BUYER, store.find(Order.class, reject.getOrder().getId()).getStatus());
        assertThrows(IllegalActionException.class, () -> orders.reject(reject));
    }

    @Test
    void searchAndView() {
        // This VO carries only the order number and no id.
        OrderVO number = new OrderVO();
        number.setNumber(checkout().getNumber());
        // A hats cart also exists for the buyer, yet the buyer's search returns 1, leaving the
        // cart out.
        add(hats, 1);
        // The locator's principal below is matched against this username.
        buyer.setUsername("buyer");
        UserLocatorVO locator = new UserLocatorVO();
        locator.setPrincipal("buyer");
        OrderQuery query = orders.getSearchData(locator, false).getQuery();
        assertEquals(1, orders.search(query).getPageItems().size());
        // As the buyer canAccept is false; as the seller it is true.
        assertFalse(orders.getOrderData(number).isCanAccept());
        // USER_WEB_SHOP_PURCHASES_VIEW alone is enough to search another buyer's orders.
        login(user(Permission.USER_WEB_SHOP_PURCHASES_VIEW));
        assertEquals(1, orders.search(query).getPageItems().size());
        login(seller);
        assertTrue(orders.getOrderData(number).isCanAccept());
        // A user without permissions is denied, both with a given buyer and with an empty query.
        login(user());
        assertThrows(PermissionDeniedException.class, () -> orders.search(query));
        assertThrows(PermissionDeniedException.class, () -> orders.search(new OrderQuery(null, null)));
    }

    @Test
    void exportOrder() {
        OrderVO order = checkout();
        ExportFormatVO format = new ExportFormatVO();
        format.setName("csv");
        // The CSV line is name, quantity and price: shoes, 2 from checkout, at a price of 10.
        assertEquals("shoes,2,10\n", new String(orders.exportOrder(format, order).getContent()));
        format.setName("pdf");
        assertThrows(ValidationException.class, () -> orders.exportOrder(format, order));
    }

    @Test
    void questions() {
        Long id = ask();
        login(seller);
        // An ad owner may not ask on their own ad, and a question can be answered only once.
        assertThrows(PermissionDeniedException.class, () -> questions.ask(shoesVO, "Mine?"));
        questions.answer(id, "Red");
        assertThrows(IllegalActionException.class, () -> questions.answer(id, "Blue"));
        assertEquals("Red", questions.list(shoesVO).get(0).getAnswer());
        assertEquals("Color?", questions.load(id).getQuestion());
        login(buyer);
        // The buyer who asked may remove their own question.
        questions.remove(id);
        assertTrue(questions.list(shoesVO).isEmpty());
    }

    @Test
    void searchQuestions() {
        login(seller);
        // Searching with an empty query fails validation even before any question exists.
        assertThrows(ValidationException.class, () -> questions.search(new AdQuestionQuery()));
        ask();
        // A question on hats is put straight into the store; after ask has logged in the buyer,
        // the seller logs in again and the search still returns only the question on shoes.
        store.persist(new AdQuestion()).setAd(store.find(BasicAd.class, hats.getId()));
        login(seller);
        assertEquals(1, questions.search(new AdQuestionQuery()).getPageItems().size());
    }
}
