/*
 * Id-only reference to an ad delivery method.
 */
package org.alnovel.model.marketplace.deliverymethods;

import org.alnovel.model.*;

public class AdDeliveryMethodVO extends EntityVO {
}
