package org.alnovel.model.contentmanagement.contentitems;

import java.util.*;

import lombok.*;

@Data
public class MenuEntriesListData {
    private List<MenuEntryVO> entries;
    private boolean editable;
}
