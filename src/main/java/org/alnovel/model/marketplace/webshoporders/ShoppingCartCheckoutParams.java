/*
 * Input to checkout: the cart order to submit, plus the chosen delivery method and payment
 * transfer type; the test sets only the order.
 */
package org.alnovel.model.marketplace.webshoporders;

import lombok.*;

import org.alnovel.model.banking.transfertypes.*;
import org.alnovel.model.marketplace.deliverymethods.*;

@Data
public class ShoppingCartCheckoutParams {
    private OrderVO order;
    private AdDeliveryMethodVO deliveryMethod;
    private PaymentTransferTypeVO paymentType;
}
