/*
 * Delivery method entity for ads, holding only the inherited id.
 */
package org.alnovel.entities.marketplace;

import org.alnovel.entities.*;

public class AdDeliveryMethod extends BaseEntity {
}
