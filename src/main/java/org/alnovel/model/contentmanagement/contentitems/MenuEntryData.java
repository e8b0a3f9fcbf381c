/*
 * Data type for a menu entry; it declares no fields.
 */
package org.alnovel.model.contentmanagement.contentitems;

public class MenuEntryData {
}
