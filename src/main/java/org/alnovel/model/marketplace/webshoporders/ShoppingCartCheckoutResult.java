package org.alnovel.model.marketplace.webshoporders;

import lombok.*;

@Data
public class ShoppingCartCheckoutResult {
    private OrderVO order;
    private OrderStatus status;
}
