/*
 * Menu item VO subtype with no fields of its own.
 */
package org.alnovel.model.contentmanagement.contentitems;

public class MenuItemDetailedVO extends MenuItemVO {
}
