package org.alnovel.model.contentmanagement.contentitems;

import lombok.*;

@Getter
@Setter
public class MenuItemDetailedVO extends MenuItemVO {
    private String label;
    private String content;
}
