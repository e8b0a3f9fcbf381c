/*
 * Payment transfer type entity carrying only the inherited id.
 */
package org.alnovel.entities.banking;

import org.alnovel.entities.*;

public class PaymentTransferType extends BaseEntity {
}
