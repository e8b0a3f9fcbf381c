/*
 * The states an order can be in; OrderService treats a buyer's SHOPPING_CART order as a cart.
 */
package org.alnovel.model.marketplace.webshoporders;

public enum OrderStatus {
    DRAFT, SHOPPING_CART, PENDING_BUYER, PENDING_SELLER, COMPLETED, REJECTED_BY_BUYER, REJECTED_BY_SELLER, DISPOSED
}
