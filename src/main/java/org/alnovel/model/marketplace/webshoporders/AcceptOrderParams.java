/*
 * Names the order to accept.
 */
package org.alnovel.model.marketplace.webshoporders;

import lombok.*;

@Data
public class AcceptOrderParams {
    private OrderVO order;
}
