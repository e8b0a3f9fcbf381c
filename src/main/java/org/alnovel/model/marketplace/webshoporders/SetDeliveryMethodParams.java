/*
 * Pairs an order with the advertisement delivery method that setDeliveryMethod assigns to it.
 */
package org.alnovel.model.marketplace.webshoporders;

import lombok.*;

import org.alnovel.model.marketplace.deliverymethods.*;

@Data
public class SetDeliveryMethodParams {
    private OrderVO order;
    private AdDeliveryMethodVO deliveryMethod;
}
