/*
 * Local order service: the public order service plus CRUD over OrderDTO, Order, OrderData and
 * OrderDataParams.
 */
package org.alnovel.impl.marketplace;

import org.alnovel.entities.marketplace.*;
import org.alnovel.impl.*;
import org.alnovel.model.marketplace.webshoporders.*;
import org.alnovel.services.marketplace.*;

public interface OrderServiceLocal extends OrderService, CRUDServiceLocal<OrderDTO, Order, OrderData, OrderDataParams> {
}
