/*
 * Id-only reference to a menu entry.
 */
package org.alnovel.model.contentmanagement.contentitems;

import org.alnovel.model.*;

public class MenuEntryVO extends EntityVO {
}
