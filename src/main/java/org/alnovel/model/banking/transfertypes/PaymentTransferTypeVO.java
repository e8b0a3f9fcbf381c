/*
 * Id-only reference to a payment transfer type.
 */
package org.alnovel.model.banking.transfertypes;

import org.alnovel.model.*;

public class PaymentTransferTypeVO extends EntityVO {
}
