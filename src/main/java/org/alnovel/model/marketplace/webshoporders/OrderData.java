/*
 * Bundles an order's DTO with flags saying whether the current caller may accept it or reject it.
 */
package org.alnovel.model.marketplace.webshoporders;

import lombok.*;

@Data
@AllArgsConstructor
public class OrderData {
    private OrderDTO dto;
    private boolean canAccept;
    private boolean canReject;
}
