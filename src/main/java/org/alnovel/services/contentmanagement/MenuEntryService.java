/*
 * CRUD service for menu entries that also lists entries per configuration, returns menu item
 * details and moves an entry up or down.
 */
package org.alnovel.services.contentmanagement;

import java.util.*;

import org.alnovel.model.contentmanagement.contentitems.*;
import org.alnovel.model.system.configurations.*;
import org.alnovel.services.*;

public interface MenuEntryService extends CRUDService<MenuEntryDTO, MenuEntryData, MenuEntryDataParams> {

    MenuEntriesListData getListData(ConfigurationVO domainVO);

    MenuItemDetailedVO getMenuItemDetails(MenuItemVO item);

    List<MenuEntryVO> list(ConfigurationVO configurationVO);

    void move(Long id, boolean up);
}
