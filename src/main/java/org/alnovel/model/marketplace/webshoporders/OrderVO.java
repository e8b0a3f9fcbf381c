/*
 * Order reference that carries the id inherited from EntityVO plus the order number.
 */
package org.alnovel.model.marketplace.webshoporders;

import lombok.*;

import org.alnovel.model.*;

@Getter
@Setter
public class OrderVO extends EntityVO {
    private String number;
}
