/*
 * Order between a buyer and a seller in one currency, whose status moves from shopping cart or
 * draft through pending to completed or rejected. The number is set when the order is submitted.
 */
package org.alnovel.entities.marketplace;

import java.util.ArrayList;
import java.util.List;

import lombok.*;

import org.alnovel.entities.*;
import org.alnovel.entities.banking.*;
import org.alnovel.entities.users.*;
import org.alnovel.model.marketplace.webshoporders.*;

@Getter
@Setter
public class Order extends BaseEntity {
    private User buyer;
    private User seller;
    private Currency currency;
    private OrderStatus status;
    private String number;
    /**
     * Starts as an empty mutable list, so new carts can take items at once.
     */
    private List<OrderItem> items = new ArrayList<>();
    private AdDeliveryMethod deliveryMethod;
    private PaymentTransferType paymentType;
}
