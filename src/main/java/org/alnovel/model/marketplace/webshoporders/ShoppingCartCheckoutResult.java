/*
 * Result of checkout: the order it produced and the status that order ended in.
 */
package org.alnovel.model.marketplace.webshoporders;

import lombok.*;

@Data
@AllArgsConstructor
public class ShoppingCartCheckoutResult {
    private OrderVO order;
    private OrderStatus status;
}
