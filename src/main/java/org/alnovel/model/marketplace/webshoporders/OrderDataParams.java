/*
 * Holds the buyer, seller and currency that getDataForNew takes when it prepares data for a new
 * order.
 */
package org.alnovel.model.marketplace.webshoporders;

import lombok.*;

import org.alnovel.model.banking.currencies.*;
import org.alnovel.model.users.users.*;

@Data
public class OrderDataParams {
    private UserVO buyer;
    private UserVO seller;
    private CurrencyVO currency;
}
