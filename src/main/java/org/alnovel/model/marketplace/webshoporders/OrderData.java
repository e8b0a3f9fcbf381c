package org.alnovel.model.marketplace.webshoporders;

import lombok.*;

@Data
public class OrderData {
    private OrderDTO dto;
    private boolean canAccept;
    private boolean canReject;
}
