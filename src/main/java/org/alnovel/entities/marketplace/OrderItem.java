/*
 * One line of an order: a web shop ad and its quantity; it is not a stored entity.
 */
package org.alnovel.entities.marketplace;

import java.math.*;

import lombok.*;

@Getter
@Setter
@AllArgsConstructor
public class OrderItem {
    private AdWebShop ad;
    private BigDecimal quantity;
}
