/*
 * Menu entry entity linking a configuration to a visibility rule that decides which users see it.
 */
package org.alnovel.entities.contentmanagement;

import lombok.*;

import org.alnovel.entities.*;
import org.alnovel.entities.system.*;
import org.alnovel.model.contentmanagement.contentitems.*;

@Getter
@Setter
public class MenuEntry extends BaseEntity {
    private Configuration configuration;
    private MenuEntryVisibility visibility;
}
