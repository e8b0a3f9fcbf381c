/*
 * Wraps the OrderQuery that getSearchData prepares and that search then takes.
 */
package org.alnovel.model.marketplace.webshoporders;

import lombok.*;

@Data
@AllArgsConstructor
public class OrderSearchData {
    private OrderQuery query;
}
