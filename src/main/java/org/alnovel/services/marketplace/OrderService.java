package org.alnovel.services.marketplace;

import java.math.*;

import javax.validation.constraints.*;

import org.alnovel.model.*;
import org.alnovel.model.access.*;
import org.alnovel.model.banking.*;
import org.alnovel.model.banking.currencies.*;
import org.alnovel.model.marketplace.*;
import org.alnovel.model.marketplace.advertisements.*;
import org.alnovel.model.marketplace.webshoporders.*;
import org.alnovel.model.system.exportformats.*;
import org.alnovel.model.users.users.*;
import org.alnovel.model.utils.*;
import org.alnovel.services.*;
import org.alnovel.utils.*;

/**
 * The web shop. A UserLocatorVO with a CurrencyVO names one of the logged buyer's shopping carts by its
 * seller and currency.
 */
public interface OrderService extends CRUDService<OrderDTO, OrderData, OrderDataParams> {

    OrderStatus accept(AcceptOrderParams params) throws FrameworkException, TransferException, PasswordException;

    int addToCart(BasicAdVO ad, BigDecimal quantity) throws FrameworkException, OutOfStockException;

    ShoppingCartDTO adjustAndGetMyCart() throws FrameworkException;

    OrderData adjustShoppingCartAndGetData(OrderVO order) throws FrameworkException;

    void checkCartStock(UserLocatorVO buyer, CurrencyVO currency) throws FrameworkException, OutOfStockException;

    ShoppingCartCheckoutResult checkout(ShoppingCartCheckoutParams params) throws FrameworkException,
            EntityNotFoundException, OutOfStockException, TransferException, PasswordException;

    int countCartItems() throws FrameworkException;

    FileInfo exportOrder(ExportFormatVO exportFormat, OrderVO order) throws FrameworkException;

    OrderData getCheckoutData(UserLocatorVO buyer, CurrencyVO currency);

    ShoppingCartDTO getMyCart();

    OrderData getOrderData(OrderVO orderVO) throws FrameworkException;

    long getOrderId(OrderVO orderVO) throws FrameworkException;

    OrderSearchData getSearchData(@NotNull UserLocatorVO user, boolean asSeller) throws FrameworkException;

    int modifyQuantityOnCart(BasicAdVO adVO, BigDecimal quantity) throws FrameworkException,
            IllegalActionException, OutOfStockException;

    void reject(RejectOrderParams params) throws FrameworkException;

    int removeCart(UserLocatorVO buyer, CurrencyVO currency);

    int removeCartById(Long id) throws FrameworkException;

    int removeCartItem(BasicAdVO adVO) throws FrameworkException;

    Page<OrderVO> search(OrderQuery params);

    void setDeliveryMethod(SetDeliveryMethodParams params) throws FrameworkException;

    Long submitToBuyer(OrderDTO order) throws FrameworkException, OutOfStockException;
}
