package org.alnovel.model.marketplace.webshoporders;

import lombok.*;

@Data
public class OrderSearchData {
    private OrderQuery query;
}
