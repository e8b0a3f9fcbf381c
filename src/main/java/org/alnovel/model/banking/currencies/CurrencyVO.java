/*
 * Id-only reference to a currency.
 */
package org.alnovel.model.banking.currencies;

import org.alnovel.model.*;

public class CurrencyVO extends EntityVO {
}
