/*
 * Filter for order searches, naming the buyer and the seller whose orders are wanted.
 */
package org.alnovel.model.marketplace.webshoporders;

import lombok.*;

import org.alnovel.model.users.users.*;

@Data
@AllArgsConstructor
public class OrderQuery {
    private UserVO buyer;
    private UserVO seller;
}
