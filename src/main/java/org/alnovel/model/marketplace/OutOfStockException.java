/*
 * Raised when an order quantity exceeds a web shop ad's tracked stock.
 */
package org.alnovel.model.marketplace;

import org.alnovel.model.*;

public class OutOfStockException extends FrameworkException {
}
