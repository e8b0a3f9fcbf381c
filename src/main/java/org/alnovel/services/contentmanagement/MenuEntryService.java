package org.alnovel.services.contentmanagement;

import java.util.*;

import org.alnovel.model.*;
import org.alnovel.model.contentmanagement.contentitems.*;
import org.alnovel.model.system.configurations.*;
import org.alnovel.services.*;

public interface MenuEntryService extends CRUDService<MenuEntryDTO, MenuEntryData, MenuEntryDataParams> {

    MenuEntriesListData getListData(ConfigurationVO domainVO) throws FrameworkException;

    MenuItemDetailedVO getMenuItemDetails(MenuItemVO item) throws FrameworkException;

    List<MenuEntryVO> list(ConfigurationVO configurationVO) throws FrameworkException;

    void move(Long id, boolean up) throws EntityNotFoundException;
}
