/*
 * Unchecked exception type of the banking package, extending FrameworkException.
 */
package org.alnovel.model.banking;

import org.alnovel.model.*;

public class TransferException extends FrameworkException {
}
