/*
 * Local menu entry service combining the public menu entry service with CRUD operations and
 * DTO-to-entity conversion.
 */
package org.alnovel.impl.contentmanagement;

import org.alnovel.entities.contentmanagement.*;
import org.alnovel.impl.*;
import org.alnovel.model.contentmanagement.contentitems.*;
import org.alnovel.services.contentmanagement.*;

public interface MenuEntryServiceLocal extends MenuEntryService,
        CRUDServiceLocal<MenuEntryDTO, MenuEntry, MenuEntryData, MenuEntryDataParams> {
}
