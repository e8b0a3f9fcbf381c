package org.alnovel.model.contentmanagement.contentitems;

import lombok.*;

import org.alnovel.model.*;

@Getter
@Setter
public class MenuEntryVO extends EntityVO {
    private String label;
}
