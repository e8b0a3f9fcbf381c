/*
 * Groups the logged buyer's cart orders into one list, as returned by getMyCart and
 * adjustAndGetMyCart.
 */
package org.alnovel.model.marketplace.webshoporders;

import java.util.*;

import lombok.*;

import org.alnovel.model.*;

@Getter
@Setter
@AllArgsConstructor
public class ShoppingCartDTO extends EntityVO {
    private List<OrderDTO> orders;
}
