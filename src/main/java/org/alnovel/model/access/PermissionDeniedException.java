/*
 * Raised by ConversionHandler when a visibility check rejects an entity.
 */
package org.alnovel.model.access;

import org.alnovel.model.*;

public class PermissionDeniedException extends FrameworkException {
}
