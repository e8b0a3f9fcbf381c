/*
 * One line of an order, pairing an advertisement with its quantity; the cart test reads these back
 * from a cart's items.
 */
package org.alnovel.model.marketplace.webshoporders;

import java.math.*;

import lombok.*;

import org.alnovel.model.*;
import org.alnovel.model.marketplace.advertisements.*;

@Getter
@Setter
@AllArgsConstructor
public class OrderItemDTO extends EntityVO {
    private BasicAdVO ad;
    private BigDecimal quantity;
}
