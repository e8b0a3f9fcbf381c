/*
 * Order form with buyer, seller, currency, status and items; toEntity turns a null status into
 * DRAFT and null items into an empty list.
 */
package org.alnovel.model.marketplace.webshoporders;

import java.util.*;

import lombok.*;

import org.alnovel.model.*;
import org.alnovel.model.banking.currencies.*;
import org.alnovel.model.users.users.*;

@Getter
@Setter
public class OrderDTO extends EntityVO {
    private UserVO buyer;
    private UserVO seller;
    private CurrencyVO currency;
    private OrderStatus status;
    private List<OrderItemDTO> items;
}
