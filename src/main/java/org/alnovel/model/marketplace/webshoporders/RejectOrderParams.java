/*
 * Names the order passed to reject; in the test a buyer's reject ends in REJECTED_BY_BUYER.
 */
package org.alnovel.model.marketplace.webshoporders;

import lombok.*;

@Data
public class RejectOrderParams {
    private OrderVO order;
}
