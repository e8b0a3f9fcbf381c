/*
 * Runs the web shop order lifecycle over the EntityStore. A buyer's cart is an Order in
 * SHOPPING_CART status for one seller and currency, found by filtering stored orders by the
 * thread's session user. addToCart, modifyQuantityOnCart and the remove methods edit these carts
 * and return the buyer's cart line count. checkout and submitToBuyer check stock, number the order
 * and move it to PENDING_SELLER or PENDING_BUYER. accept then subtracts stock and completes the
 * order, while reject ends it. Value objects come in through ConversionHandler, which loads
 * entities and applies visibility checks, and go out through toDTO, toVO and toData.
 */
package org.alnovel.impl.marketplace;

import java.math.*;
import java.util.List;
import java.util.Optional;
import java.util.stream.*;

import org.alnovel.entities.*;
import org.alnovel.entities.banking.*;
import org.alnovel.entities.marketplace.*;
import org.alnovel.entities.users.*;
import org.alnovel.impl.*;
import org.alnovel.impl.access.*;
import org.alnovel.impl.users.*;
import org.alnovel.impl.utils.*;
import org.alnovel.model.*;
import org.alnovel.model.banking.currencies.*;
import org.alnovel.model.marketplace.*;
import org.alnovel.model.marketplace.advertisements.*;
import org.alnovel.model.marketplace.webshoporders.*;
import org.alnovel.model.system.exportformats.*;
import org.alnovel.model.users.users.*;
import org.alnovel.model.utils.*;
import org.alnovel.utils.*;
import org.springframework.beans.*;
import org.springframework.beans.factory.annotation.*;
import org.springframework.stereotype.*;

@Component
public class OrderServiceImpl implements OrderServiceLocal {

    @Autowired
    private EntityStore entityStore;
    @Autowired
    private ConversionHandler conversionHandler;
    @Autowired
    private UserLocatorHandler userLocatorHandler;

    @Override
    public OrderStatus accept(final AcceptOrderParams params) {
        // pending throws IllegalActionException unless the status is PENDING_BUYER or
        // PENDING_SELLER, so carts, completed orders and rejected orders can't be accepted.
        Order order = pending(params.getOrder());
        // Stock is checked for all items before any is reduced, so one out-of-stock item leaves
        // every ad unchanged.
        checkStock(order);
        for (OrderItem item : order.getItems()) {
            BigDecimal stock = item.getAd().getStockQuantity();
            // Untracked (null) stock stays null; stock 5 with quantity 2 leaves 3.
            item.getAd().setStockQuantity(stock == null ? null : stock.subtract(item.getQuantity()));
        }
        order.setStatus(OrderStatus.COMPLETED);
        return order.getStatus();
    }

    @Override
    public int addToCart(final BasicAdVO adVO, final BigDecimal quantity) {
        AdWebShop ad = entityStore.find(AdWebShop.class, adVO.getId());
        OrderItem item = item(ad);
        BigDecimal total = quantity.add(item == null ? BigDecimal.ZERO : item.getQuantity());
        checkStock(ad, total);
        if (item == null) {
            // A new line goes into the cart for the ad's seller and currency; if no such cart
            // exists, one is created and persisted.
            cart(ad.getOwner().getId(), ad.getCurrency().getId()).orElseGet(() -> newCart(ad)).getItems()
                    .add(new OrderItem(ad, total));
        } else {
            item.setQuantity(total);
        }
        return countCartItems();
    }

    @Override
    public ShoppingCartDTO adjustAndGetMyCart() {
        adjust(carts());
        return getMyCart();
    }

    @Override
    public OrderData adjustShoppingCartAndGetData(final OrderVO orderVO) {
        // Caps only this order's lines, but removeEmpty afterwards cleans the session user's
        // carts.
        Order cart = order(orderVO);
        adjust(List.of(cart));
        return toData(cart);
    }

    @Override
    public void checkCartStock(final UserLocatorVO buyer, final CurrencyVO currency) {
        checkStock(cart(buyer, currency));
    }

    @Override
    public ShoppingCartCheckoutResult checkout(final ShoppingCartCheckoutParams params) {
        Order order = order(params.getOrder());
        // Only carts can be checked out; a null delivery method or payment type VO converts to
        // null.
        if (order.getStatus() != OrderStatus.SHOPPING_CART) {
            throw new IllegalActionException();
        }
        order.setDeliveryMethod(conversionHandler.convert(AdDeliveryMethod.class, params.getDeliveryMethod()));
        order.setPaymentType(conversionHandler.convert(PaymentTransferType.class, params.getPaymentType()));
        // submit checks stock again, since it may have dropped after the items were added.
        submit(order, OrderStatus.PENDING_SELLER);
        return new ShoppingCartCheckoutResult(toVO(order), order.getStatus());
    }

    @Override
    public int countCartItems() {
        return carts().stream().mapToInt(cart -> cart.getItems().size()).sum();
    }

    @Override
    public FileInfo exportOrder(final ExportFormatVO exportFormat, final OrderVO orderVO) {
        // Only the format named csv is accepted; any other name raises ValidationException.
        if (!"csv".equals(exportFormat.getName())) {
            throw new ValidationException();
        }
        // Writes one "name,quantity,price" line per item, encoded with the platform default
        // charset.
        return new FileInfo(order(orderVO).getItems().stream()
                .map(item -> item.getAd().getName() + "," + item.getQuantity() + "," + item.getAd().getPrice() + "\n")
                .collect(Collectors.joining()).getBytes());
    }

    @Override
    public OrderData getCheckoutData(final UserLocatorVO buyer, final CurrencyVO currency) {
        return toData(cart(buyer, currency));
    }

    @Override
    public OrderData getData(final Long id) {
        return toData(entityStore.find(Order.class, id));
    }

    @Override
    public OrderData getDataForNew(final OrderDataParams params) {
        // Copies same-named properties from the params into a new DTO and converts it without
        // storing anything.
        OrderDTO dto = new OrderDTO();
        BeanUtils.copyProperties(params, dto);
        return toData(toEntity(dto));
    }

    @Override
    public ShoppingCartDTO getMyCart() {
        return new ShoppingCartDTO(carts().stream().map(this::toDTO).toList());
    }

    @Override
    public OrderData getOrderData(final OrderVO orderVO) {
        return getData(getOrderId(orderVO));
    }

    @Override
    public long getOrderId(final OrderVO orderVO) {
        // Uses the id when it is present; otherwise it finds the first stored order with the given
        // number, such as "WS-7", or throws EntityNotFoundException.
        return orderVO.getId() != null ? orderVO.getId() : entityStore.list(Order.class).stream()
                .filter(order -> orderVO.getNumber().equals(order.getNumber()))
                .findFirst().orElseThrow(EntityNotFoundException::new).getId();
    }

    @Override
    public OrderSearchData getSearchData(final UserLocatorVO user, final boolean asSeller) {
        UserVO located = vo(new UserVO(), userLocatorHandler.locate(user).getUser());
        return new OrderSearchData(new OrderQuery(asSeller ? null : located, asSeller ? located : null));
    }

    @Override
    public int modifyQuantityOnCart(final BasicAdVO adVO, final BigDecimal quantity) {
        AdWebShop ad = entityStore.find(AdWebShop.class, adVO.getId());
        OrderItem item = item(ad);
        if (item == null) {
            throw new IllegalActionException();
        }
        checkStock(ad, quantity);
        item.setQuantity(quantity);
        removeEmpty();
        return countCartItems();
    }

    @Override
    public void reject(final RejectOrderParams params) {
        Order order = pending(params.getOrder());
        // A rejection counts as by the buyer only when the order waits for the buyer and the
        // session user isn't its seller; every other case is recorded as rejected by the seller.
        boolean byBuyer = order.getStatus() == OrderStatus.PENDING_BUYER && !order.getSeller().equals(loggedUser());
        order.setStatus(byBuyer ? OrderStatus.REJECTED_BY_BUYER : OrderStatus.REJECTED_BY_SELLER);
    }

    @Override
    public void remove(final Long id) {
        entityStore.remove(entityStore.find(Order.class, id));
    }

    @Override
    public int removeCart(final UserLocatorVO buyer, final CurrencyVO currency) {
        entityStore.remove(cart(buyer, currency));
        return countCartItems();
    }

    @Override
    public int removeCartById(final Long id) {
        remove(id);
        return countCartItems();
    }

    @Override
    public int removeCartItem(final BasicAdVO adVO) {
        return modifyQuantityOnCart(adVO, BigDecimal.ZERO);
    }

    @Override
    public Long save(final OrderDTO dto) {
        Order order = toEntity(dto);
        if (!dto.isTransient()) {
            order.setDeliveryMethod(entityStore.find(Order.class, dto.getId()).getDeliveryMethod());
        }
        return entityStore.persist(order).getId();
    }

    @Override
    public Page<OrderVO> search(final OrderQuery query) {
        return new Page<>(entityStore.list(Order.class).stream()
                .filter(order -> order.getStatus() != OrderStatus.SHOPPING_CART
                        && matches(order.getBuyer(), query.getBuyer()) && matches(order.getSeller(), query.getSeller()))
                .map(this::toVO).toList());
    }

    @Override
    public void setDeliveryMethod(final SetDeliveryMethodParams params) {
        order(params.getOrder())
                .setDeliveryMethod(conversionHandler.convert(AdDeliveryMethod.class, params.getDeliveryMethod()));
    }

    @Override
    public Long submitToBuyer(final OrderDTO dto) {
        Order order = entityStore.find(Order.class, save(dto));
        submit(order, OrderStatus.PENDING_BUYER);
        return order.getId();
    }

    @Override
    public Order toEntity(final OrderDTO dto) {
        Order order = new Order();
        order.setId(dto.getId());
        order.setBuyer(conversionHandler.convert(User.class, dto.getBuyer()));
        order.setSeller(conversionHandler.convert(User.class, dto.getSeller()));
        order.setCurrency(conversionHandler.convert(Currency.class, dto.getCurrency()));
        order.setStatus(ObjectHelper.defaultValue(dto.getStatus(), OrderStatus.DRAFT));
        order.setItems(ObjectHelper.defaultValue(dto.getItems(), List.<OrderItemDTO>of()).stream().map(item ->
                new OrderItem(conversionHandler.convert(AdWebShop.class, item.getAd()), item.getQuantity()))
                .collect(Collectors.toList()));
        return order;
    }

    private void adjust(final List<Order> carts) {
        // Null stock keeps the quantity. Quantity 5 with stock 3 becomes 3, and stock 0 gives 0, a
        // line that removeEmpty then deletes.
        carts.forEach(cart -> cart.getItems().forEach(item -> item.setQuantity(
                item.getQuantity().min(ObjectHelper.defaultValue(item.getAd().getStockQuantity(), item.getQuantity())))));
        removeEmpty();
    }

    /**
     * Returns the first session cart with this seller and currency; addToCart reuses a match
     * instead of creating a second cart.
     */
    private Optional<Order> cart(final Long sellerId, final Long currencyId) {
        return carts().stream().filter(cart -> cart.getSeller().getId().equals(sellerId)
                && cart.getCurrency().getId().equals(currencyId)).findFirst();
    }

    /**
     * Resolves the locator to a user and returns the session user's cart with that user as seller
     * and the given currency, or throws EntityNotFoundException.
     */
    private Order cart(final UserLocatorVO seller, final CurrencyVO currency) {
        return cart(userLocatorHandler.locate(seller).getUser().getId(), currency.getId())
                .orElseThrow(EntityNotFoundException::new);
    }

    /**
     * Lists stored orders in SHOPPING_CART status whose buyer equals the session user by id, in
     * ascending id order.
     */
    private List<Order> carts() {
        return entityStore.list(Order.class).stream()
                .filter(order -> order.getStatus() == OrderStatus.SHOPPING_CART && order.getBuyer().equals(loggedUser()))
                .toList();
    }

    private void checkStock(final Order order) {
        order.getItems().forEach(item -> checkStock(item.getAd(), item.getQuantity()));
    }

    /**
     * A quantity equal to the stock passes: stock 3 allows 3 but not 3.5. Null stock never limits.
     */
    private void checkStock(final AdWebShop ad, final BigDecimal quantity) {
        if (ad.getStockQuantity() != null && quantity.compareTo(ad.getStockQuantity()) > 0) {
            throw new OutOfStockException();
        }
    }

    private boolean isPending(final Order order) {
        return order.getStatus() == OrderStatus.PENDING_BUYER || order.getStatus() == OrderStatus.PENDING_SELLER;
    }

    /**
     * Searches all of the session user's carts; ads are compared by id through BaseEntity.equals.
     */
    private OrderItem item(final AdWebShop ad) {
        return carts().stream().flatMap(cart -> cart.getItems().stream())
                .filter(item -> item.getAd().equals(ad)).findFirst().orElse(null);
    }

    private User loggedUser() {
        return SessionData.current().getLoggedUser();
    }

    /**
     * A null query user matches anything; otherwise the order's user must exist and have the same
     * id.
     */
    private boolean matches(final User user, final UserVO vo) {
        return vo == null || (user != null && user.getId().equals(vo.getId()));
    }

    /**
     * The cart is persisted at once, so later carts() calls find it.
     */
    private Order newCart(final AdWebShop ad) {
        Order cart = new Order();
        cart.setBuyer(loggedUser());
        cart.setSeller(ad.getOwner());
        cart.setCurrency(ad.getCurrency());
        cart.setStatus(OrderStatus.SHOPPING_CART);
        return entityStore.persist(cart);
    }

    private Order order(final OrderVO orderVO) {
        return conversionHandler.convert(Order.class, orderVO);
    }

    private Order pending(final OrderVO orderVO) {
        Order order = order(orderVO);
        if (!isPending(order)) {
            throw new IllegalActionException();
        }
        return order;
    }

    private void removeEmpty() {
        // Only the session user's carts are cleaned. carts() returns a separate list, so removing
        // a cart from the store during the loop is allowed.
        for (Order cart : carts()) {
            cart.getItems().removeIf(item -> item.getQuantity().signum() <= 0);
            if (cart.getItems().isEmpty()) {
                entityStore.remove(cart);
            }
        }
    }

    private void submit(final Order order, final OrderStatus status) {
        checkStock(order);
        // The number is derived from the id, so id 7 gives "WS-7".
        order.setNumber("WS-" + order.getId());
        order.setStatus(status);
    }

    private OrderData toData(final Order order) {
        // The same pending flag fills both boolean arguments.
        return new OrderData(toDTO(order), isPending(order), isPending(order));
    }

    private OrderDTO toDTO(final Order order) {
        // References become id-only VOs; a null buyer, seller or currency gives a VO with a null
        // id rather than null.
        OrderDTO dto = vo(new OrderDTO(), order);
        dto.setBuyer(vo(new UserVO(), order.getBuyer()));
        dto.setSeller(vo(new UserVO(), order.getSeller()));
        dto.setCurrency(vo(new CurrencyVO(), order.getCurrency()));
        dto.setStatus(order.getStatus());
        dto.setItems(order.getItems().stream()
                .map(item -> new OrderItemDTO(vo(new BasicAdVO(), item.getAd()), item.getQuantity())).toList());
        return dto;
    }

    private OrderVO toVO(final Order order) {
        // Carries only the id and the number.
        OrderVO vo = vo(new OrderVO(), order);
        vo.setNumber(order.getNumber());
        return vo;
    }

    /**
     * Sets only the id and returns the same VO for chaining.
     */
    private static <V extends EntityVO> V vo(final V vo, final BaseEntity entity) {
        vo.setId(entity == null ? null : entity.getId());
        return vo;
    }
}
