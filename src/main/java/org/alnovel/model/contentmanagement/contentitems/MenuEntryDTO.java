package org.alnovel.model.contentmanagement.contentitems;

import lombok.*;

import org.alnovel.model.*;
import org.alnovel.model.system.configurations.*;

@Getter
@Setter
public class MenuEntryDTO extends EntityVO {
    private ConfigurationVO configuration;
    private String label;
    private String content;
    private MenuEntryVisibility visibility;
}
