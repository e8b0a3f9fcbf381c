package org.alnovel.model.marketplace.webshoporders;

import lombok.*;

import org.alnovel.model.users.users.*;

@Data
public class OrderQuery {
    private UserVO buyer;
    private UserVO seller;
}
