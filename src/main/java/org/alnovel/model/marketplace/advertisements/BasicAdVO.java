/*
 * Id-only reference to an ad.
 */
package org.alnovel.model.marketplace.advertisements;

import org.alnovel.model.*;

public class BasicAdVO extends EntityVO {
}
