/*
 * Guards web shop orders and shopping carts, checking permissions before delegating each call to
 * the local order service. Cart operations mostly require the caller's own purchase permission.
 * Order operations look at the order's status and its buyer and seller: the status picks which
 * party may act, and checkAccess accepts a passing permission chain from either party.
 * Entity-level view access also depends on status (drafts for the seller, carts for the buyer),
 * and manage access adds that the order is still a draft or cart. customizeData narrows the accept
 * and reject flags so they hold only when status and party permissions allow.
 */
package org.alnovel.security.marketplace;

import java.math.BigDecimal;

import javax.validation.constraints.NotNull;

import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.marketplace.AdDeliveryMethod;
import org.alnovel.entities.marketplace.AdWebShop;
import org.alnovel.entities.marketplace.Order;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.marketplace.OrderServiceLocal;
import org.alnovel.model.CRUDOperation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.marketplace.OutOfStockException;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.marketplace.webshoporders.AcceptOrderParams;
import org.alnovel.model.marketplace.webshoporders.OrderDTO;
import org.alnovel.model.marketplace.webshoporders.OrderData;
import org.alnovel.model.marketplace.webshoporders.OrderDataParams;
import org.alnovel.model.marketplace.webshoporders.OrderQuery;
import org.alnovel.model.marketplace.webshoporders.OrderSearchData;
import org.alnovel.model.marketplace.webshoporders.OrderStatus;
import org.alnovel.model.marketplace.webshoporders.OrderVO;
import org.alnovel.model.marketplace.webshoporders.RejectOrderParams;
import org.alnovel.model.marketplace.webshoporders.SetDeliveryMethodParams;
import org.alnovel.model.marketplace.webshoporders.ShoppingCartCheckoutParams;
import org.alnovel.model.marketplace.webshoporders.ShoppingCartCheckoutResult;
import org.alnovel.model.marketplace.webshoporders.ShoppingCartDTO;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.marketplace.OrderService;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Implementation for {@link OrderService} interface
 */
@Security
public class OrderServiceSecurity extends
        CRUDServiceSecurity<OrderDTO, Order, OrderData, OrderDataParams> implements OrderService {

    @Autowired
    private OrderServiceLocal orderService;

    public OrderServiceSecurity() {
        super(Order.class);
    }

    @Override
    public OrderStatus accept(final AcceptOrderParams params) throws FrameworkException, TransferException, PasswordException {
        Order order = conversionHandler.convert(Order.class, params.getOrder());
        // An order waiting on the buyer is accepted by the buyer. In every other status the
        // acceptor is treated as the seller and needs the web shop enable permission.
        if (order.getStatus() == OrderStatus.PENDING_BUYER) {
            // Accept as buyer
            permissionOptionalValue(order.getBuyer())
                    .my(Permission.USER_WEB_SHOP_PURCHASE)
                    .check();
        } else {
            // Accept as seller
            permissionOptionalValue(order.getSeller())
                    .my(Permission.MY_WEB_SHOP_ENABLE)
                    .check();
        }
        return orderService.accept(params);
    }

    @Override
    public int addToCart(final BasicAdVO ad, final BigDecimal quantity) throws FrameworkException, OutOfStockException {
        checkPermission(Permission.USER_WEB_SHOP_PURCHASE);
        // The converted ad is not kept; the conversion runs first so that a failure in it stops
        // the call before the cart changes.
        conversionHandler.convert(AdWebShop.class, ad);
        return orderService.addToCart(ad, quantity);
    }

    @Override
    public ShoppingCartDTO adjustAndGetMyCart() throws FrameworkException {
        // Without the purchase permission the caller gets null instead of an exception, so callers
        // must handle a missing cart.
        if (hasPermission(Permission.USER_WEB_SHOP_PURCHASE)) {
            return orderService.adjustAndGetMyCart();
        }
        return null;
    }

    @Override
    public OrderData adjustShoppingCartAndGetData(final OrderVO order) throws FrameworkException {
        checkPermission(Permission.USER_WEB_SHOP_PURCHASE);
        return orderService.adjustShoppingCartAndGetData(order);
    }

    @Override
    public void checkCartStock(final UserLocatorVO buyer, final CurrencyVO currency) throws FrameworkException, OutOfStockException {
        checkPermission(Permission.USER_WEB_SHOP_PURCHASE);
        // The buyer locator and currency are each checked before delegating, so the local service
        // only receives values that passed checkVO.
        checkVO(User.class, buyer);
        checkVO(Currency.class, currency);
        orderService.checkCartStock(buyer, currency);
    }

    @Override
    public ShoppingCartCheckoutResult checkout(final ShoppingCartCheckoutParams params) throws FrameworkException,
            EntityNotFoundException, OutOfStockException, TransferException, PasswordException {
        checkPermission(Permission.USER_WEB_SHOP_PURCHASE);
        // As in addToCart, the order is converted only for its checks, and the original params are
        // passed on.
        conversionHandler.convert(Order.class, params.getOrder());
        checkVO(AdDeliveryMethod.class, params.getDeliveryMethod());
        checkVO(PaymentTransferType.class, params.getPaymentType());
        return orderService.checkout(params);
    }

    @Override
    public int countCartItems() throws FrameworkException {
        // Like adjustAndGetMyCart, a caller without the permission sees zero items rather than an
        // error.
        if (hasPermission(Permission.USER_WEB_SHOP_PURCHASE)) {
            return orderService.countCartItems();
        }
        return 0;
    }

    @Override
    public boolean doHasManageAccess(final Order entity) {
        // A null status is handled as DRAFT, so an unsaved order is manageable if view access
        // passes. For example, a PENDING_SELLER order returns false whatever the permissions.
        OrderStatus status = ObjectHelper.defaultValue(entity.getStatus(), OrderStatus.DRAFT);
        return (status == OrderStatus.DRAFT || status == OrderStatus.SHOPPING_CART) && hasViewAccess(entity);
    }

    @Override
    public boolean doHasViewAccess(final Order entity) {
        // isBuyer and isSeller are both computed up front, even though the DRAFT and SHOPPING_CART
        // cases each use only one of them.
        boolean isBuyer = permissionOptionalValue(entity.getBuyer())
                .my(Permission.USER_WEB_SHOP_PURCHASE)
                .user(Permission.USER_WEB_SHOP_PURCHASES_VIEW)
                .granted();
        boolean isSeller = permissionOptionalValue(entity.getSeller())
                .my(Permission.MY_WEB_SHOP_ENABLE)
                .user(Permission.USER_WEB_SHOP_SALES_VIEW)
                .granted();
        OrderStatus status = ObjectHelper.defaultValue(entity.getStatus(), OrderStatus.DRAFT);
        // Status picks the rule: drafts need seller rights and the caller being the seller, carts
        // need buyer rights and the caller being the buyer, and any other status accepts either
        // party. For example, a COMPLETED order passes on isBuyer alone.
        switch (status) {
            case DRAFT:
                // Only the seller can see draft orders
                return isSeller && entity.getSeller().equals(getLoggedUser());
            case SHOPPING_CART:
                // Only the buyer can see orders on shopping cart
                return isBuyer && entity.getBuyer().equals(getLoggedUser());
            default:
                return isBuyer || isSeller;
        }
    }

    @Override
    public FileInfo exportOrder(final ExportFormatVO exportFormat, final OrderVO order) throws FrameworkException {
        checkViewAccess(conversionHandler.convert(Order.class, order));
        return orderService.exportOrder(exportFormat, order);
    }

    @Override
    public OrderData getCheckoutData(final UserLocatorVO buyer, final CurrencyVO currency) {
        checkPermission(Permission.USER_WEB_SHOP_PURCHASE);
        checkVO(User.class, buyer);
        checkVO(Currency.class, currency);
        return orderService.getCheckoutData(buyer, currency);
    }

    @Override
    public ShoppingCartDTO getMyCart() {
        if (hasPermission(Permission.USER_WEB_SHOP_PURCHASE)) {
            return orderService.getMyCart();
        }
        return null;
    }

    @Override
    public OrderData getOrderData(final OrderVO orderVO) throws FrameworkException {
        // Resolves the id through the local service, then loads the data by id through the
        // inherited getData.
        return getData(getOrderId(orderVO));
    }

    @Override
    public long getOrderId(final OrderVO orderVO) throws FrameworkException {
        return orderService.getOrderId(orderVO);
    }

    @Override
    public OrderSearchData getSearchData(@NotNull final UserLocatorVO user, final boolean asSeller) throws FrameworkException {
        User userEntity = userLocatorHandler.locate(user).getUser();
        // asSeller decides which slot the located user fills, so only that party's chain is
        // tested. With asSeller true, the call becomes checkAccess(null, user).
        checkAccess(asSeller ? null : userEntity, asSeller ? userEntity : null);
        return orderService.getSearchData(user, asSeller);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final Order entity) {
        // Always false, whatever the session or order.
        return false;
    }

    @Override
    public int modifyQuantityOnCart(final BasicAdVO adVO, final BigDecimal quantity) throws FrameworkException,
            IllegalActionException, OutOfStockException {
        checkPermission(Permission.USER_WEB_SHOP_PURCHASE);
        conversionHandler.convert(AdWebShop.class, adVO);
        return orderService.modifyQuantityOnCart(adVO, quantity);
    }

    @Override
    public void reject(final RejectOrderParams params) throws FrameworkException {
        Order order = conversionHandler.convert(Order.class, params.getOrder());
        // Only orders pending on one side can be rejected; any other status ends in
        // IllegalActionException. While pending on the buyer, either party may reject, and whether
        // the caller is the seller decides which permission is checked. While pending on the
        // seller, only the seller may reject.
        switch (order.getStatus()) {
            case PENDING_BUYER:
                if (order.getSeller().equals(getLoggedUser())) {
                    permissionOptionalValue(order.getSeller())
                            .my(Permission.MY_WEB_SHOP_ENABLE)
                            .check();
                } else {
                    permissionOptionalValue(order.getBuyer())
                            .my(Permission.USER_WEB_SHOP_PURCHASE)
                            .check();
                }
                break;
            case PENDING_SELLER:
                permissionOptionalValue(order.getSeller())
                        .my(Permission.MY_WEB_SHOP_ENABLE)
                        .check();
                break;
            default:
                throw new IllegalActionException();
        }
        orderService.reject(params);
    }

    @Override
    public int removeCart(final UserLocatorVO buyer, final CurrencyVO currency) {
        checkPermission(Permission.USER_WEB_SHOP_PURCHASE);
        checkVO(User.class, buyer);
        checkVO(Currency.class, currency);
        return orderService.removeCart(buyer, currency);
    }

    @Override
    public int removeCartById(final Long id) throws FrameworkException {
        final Order order = find(id);
        // Deleting a cart by id uses the generic DELETE operation check on the loaded order, not
        // the purchase permission used by the other cart calls.
        checkOperation(order, CRUDOperation.DELETE);
        return orderService.removeCartById(id);
    }

    @Override
    public int removeCartItem(final BasicAdVO adVO) throws FrameworkException {
        // Only the purchase permission is checked here, and the ad is passed on without
        // conversion.
        checkPermission(Permission.USER_WEB_SHOP_PURCHASE);
        return orderService.removeCartItem(adVO);
    }

    @Override
    public Page<OrderVO> search(final OrderQuery params) {
        // At least one of the query's buyer or seller must pass its party check; a query naming
        // neither is denied.
        checkAccess(
                conversionHandler.convert(User.class, params.getBuyer()),
                conversionHandler.convert(User.class, params.getSeller()));
        return orderService.search(params);
    }

    @Override
    public void setDeliveryMethod(final SetDeliveryMethodParams params) throws FrameworkException {
        Order order = conversionHandler.convert(Order.class, params.getOrder());
        // The delivery method is set only under the seller's web shop permission, whatever the
        // order status.
        permissionOptionalValue(order.getSeller())
                .my(Permission.MY_WEB_SHOP_ENABLE)
                .check();
        orderService.setDeliveryMethod(params);
    }

    @Override
    public Long submitToBuyer(final OrderDTO order) throws FrameworkException, OutOfStockException {
        checkManage(order);
        return orderService.submitToBuyer(order);
    }

    @Override
    protected void checkCreateNew(final OrderDataParams params) {
        checkAccess(
                conversionHandler.convert(User.class, params.getBuyer()),
                conversionHandler.convert(User.class, params.getSeller()));
        // Creating an order also checks the currency, after party access has passed.
        checkVO(Currency.class, params.getCurrency());
    }

    @Override
    protected void customizeData(final OrderData data) {
        OrderDTO dto = data.getDto();
        boolean canAccept = false;
        // canAccept stays false for finished orders and for orders missing a buyer or seller id,
        // since both users are needed for the checks below.
        if (!isProcessFinished(dto.getStatus())) {
            User buyer = dto.getBuyer().getId() == null ? null : find(User.class, dto.getBuyer().getId());
            User seller = dto.getSeller().getId() == null ? null : find(User.class, dto.getSeller().getId());
            if (buyer != null && seller != null) {
                // Only the buyer or seller can accept / reject the order
                if (dto.getStatus() == OrderStatus.PENDING_BUYER) {
                    // Can be the buyer or seller
                    canAccept = permissionOptionalValue(buyer)
                            .my(Permission.USER_WEB_SHOP_PURCHASE)
                            .granted()
                            || permissionOptionalValue(seller)
                                    .my(Permission.MY_WEB_SHOP_ENABLE)
                                    .granted();
                } else {
                    // must be the seller
                    canAccept = permissionOptionalValue(seller)
                            .my(Permission.MY_WEB_SHOP_ENABLE)
                            .granted();
                }
            }
        }
        // ANDing with the existing flags means this method can only turn accept and reject off,
        // never on. Both use the same canAccept, so a party who may accept may also reject.
        data.setCanAccept(data.isCanAccept() && canAccept);
        data.setCanReject(data.isCanReject() && canAccept);
    }

    @Override
    protected OrderServiceLocal getImplementation() {
        return orderService;
    }

    private void checkAccess(final User buyer, final User seller) {
        // The buyer is tested first and the seller only when that fails, so one passing party is
        // enough. For example, a denied buyer with a permitted seller passes, while both null
        // leaves ok false and throws.
        boolean ok = false;
        if (buyer != null) {
            // Buyer must have the my purchase permission or view purchases by the buyer
            ok = permissionOptionalValue(buyer)
                    .my(Permission.USER_WEB_SHOP_PURCHASE)
                    .user(Permission.USER_WEB_SHOP_PURCHASES_VIEW)
                    .granted();

        }
        if (seller != null && !ok) {
            // Seller must have the my web shop enable permission or view sales by the seller
            ok = permissionOptionalValue(seller)
                    .my(Permission.MY_WEB_SHOP_ENABLE)
                    .user(Permission.USER_WEB_SHOP_SALES_VIEW)
                    .granted();
        }
        if (!ok) {
            throw new PermissionDeniedException();
        }
    }

    private void checkManage(final OrderDTO order) {
        // A transient order has no stored state, so only party access is checked. An existing
        // order is reloaded by id and must pass manage access, which requires DRAFT or
        // SHOPPING_CART status.
        if (order.isTransient()) {
            checkAccess(
                    conversionHandler.convert(User.class, order.getBuyer()),
                    conversionHandler.convert(User.class, order.getSeller()));
        } else {
            Order existing = find(order.getId());
            checkManageAccess(existing);
        }
    }

    private boolean isProcessFinished(final OrderStatus status) {
        // These four statuses end the process; any other status, including null, counts as
        // unfinished.
        return status == OrderStatus.DISPOSED ||
                status == OrderStatus.COMPLETED ||
                status == OrderStatus.REJECTED_BY_BUYER ||
                status == OrderStatus.REJECTED_BY_SELLER;
    }

}
