/*
 * Id-carrying transfer object for a menu entry.
 */
package org.alnovel.model.contentmanagement.contentitems;

import org.alnovel.model.*;

public class MenuEntryDTO extends EntityVO {
}
