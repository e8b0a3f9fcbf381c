/*
 * Web-shop order operations: building a buyer's carts, checking stock, checkout, seller-made
 * orders sent to the buyer, accept and reject, delivery method, search and export. The int results
 * of the cart methods are counts: in the test addToCart returns 1 after the first ad and 2 after
 * an ad from another owner, and the removals return what is left.
 */
package org.alnovel.services.marketplace;

import java.math.*;

import org.alnovel.model.banking.currencies.*;
import org.alnovel.model.marketplace.advertisements.*;
import org.alnovel.model.marketplace.webshoporders.*;
import org.alnovel.model.system.exportformats.*;
import org.alnovel.model.users.users.*;
import org.alnovel.model.utils.*;
import org.alnovel.services.*;
import org.alnovel.utils.*;

/**
 * A UserLocatorVO with a CurrencyVO names a cart (the logged buyer's order in SHOPPING_CART) by seller and currency
 */
public interface OrderService extends CRUDService<OrderDTO, OrderData, OrderDataParams> {

    OrderStatus accept(AcceptOrderParams params);

    /**
     * In the test, adding 7 on top of 4 already in the cart, 11 against a stock of 10, throws
     * OutOfStockException.
     */
    int addToCart(BasicAdVO ad, BigDecimal quantity);

    /**
     * The test shows cart quantities lowered to the current stock: 10 in the cart with a stock of
     * 5 becomes 5.
     */
    ShoppingCartDTO adjustAndGetMyCart();

    OrderData adjustShoppingCartAndGetData(OrderVO order);

    /**
     * Throws OutOfStockException when a cart line for this seller and currency exceeds stock.
     */
    void checkCartStock(UserLocatorVO buyer, CurrencyVO currency);

    ShoppingCartCheckoutResult checkout(ShoppingCartCheckoutParams params);

    int countCartItems();

    FileInfo exportOrder(ExportFormatVO exportFormat, OrderVO order);

    OrderData getCheckoutData(UserLocatorVO buyer, CurrencyVO currency);

    ShoppingCartDTO getMyCart();

    OrderData getOrderData(OrderVO orderVO);

    long getOrderId(OrderVO orderVO);

    OrderSearchData getSearchData(UserLocatorVO user, boolean asSeller);

    int modifyQuantityOnCart(BasicAdVO adVO, BigDecimal quantity);

    void reject(RejectOrderParams params);

    int removeCart(UserLocatorVO buyer, CurrencyVO currency);

    int removeCartById(Long id);

    int removeCartItem(BasicAdVO adVO);

    Page<OrderVO> search(OrderQuery params);

    void setDeliveryMethod(SetDeliveryMethodParams params);

    /**
     * Returns the order's id; in the test the buyer can then reject such an order only once.
     */
    Long submitToBuyer(OrderDTO order);
}
