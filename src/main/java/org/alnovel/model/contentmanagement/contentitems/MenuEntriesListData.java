/*
 * Data for a menu entry list, with a flag saying whether it is editable.
 */
package org.alnovel.model.contentmanagement.contentitems;

import lombok.*;

@Data
public class MenuEntriesListData {
    private boolean editable;
}
