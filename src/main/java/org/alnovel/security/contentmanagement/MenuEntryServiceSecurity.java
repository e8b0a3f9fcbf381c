/*
 * Guards menu-entry operations by basing permission decisions on the configuration the entry or
 * request belongs to, then delegating the work to the local menu entry service. View and manage
 * checks on an entry read its configuration and ask ConfigurationServiceSecurity. List-style calls
 * convert the incoming configuration VO to an entity, check that entity, and only then call the
 * local service with the original VO. Session-based accessibility also requires the entry's
 * configuration to be among the ancestors of the session's configuration, and the entry's
 * visibility to match the login state.
 */
package org.alnovel.security.contentmanagement;

import java.util.List;

import org.alnovel.entities.contentmanagement.MenuEntry;
import org.alnovel.entities.system.Configuration;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.contentmanagement.MenuEntryServiceLocal;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.contentitems.MenuEntriesListData;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryDTO;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryData;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryDataParams;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryVO;
import org.alnovel.model.contentmanagement.contentitems.MenuItemDetailedVO;
import org.alnovel.model.contentmanagement.contentitems.MenuItemVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.security.system.ConfigurationServiceSecurity;
import org.alnovel.services.contentmanagement.MenuEntryService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Implementation for {@link MenuEntryService}interface
 */
@Security
public class MenuEntryServiceSecurity extends
        CRUDServiceSecurity<MenuEntryDTO, MenuEntry, MenuEntryData, MenuEntryDataParams>
        implements MenuEntryService {

    @Autowired
    private MenuEntryServiceLocal menuEntryService;
    @Autowired
    private ConfigurationServiceSecurity configurationServiceSecurity;

    public MenuEntryServiceSecurity() {
        super(MenuEntry.class);
    }

    @Override
    public boolean doHasManageAccess(final MenuEntry entity) {
        // Managing an entry means being allowed to manage content of its configuration; the entry
        // itself carries no separate rule.
        return configurationServiceSecurity.hasManageContent(entity.getConfiguration());
    }

    @Override
    public boolean doHasViewAccess(final MenuEntry entity) {
        // Viewing only requires that the configuration be visible for content management, which is
        // a weaker test than the manage check above.
        return configurationServiceSecurity.isVisibleForManageContent(entity.getConfiguration());
    }

    @Override
    public MenuEntriesListData getListData(final ConfigurationVO domainVO) throws FrameworkException {
        Configuration domain = conversionHandler.convert(Configuration.class, domainVO);
        // The view check runs before the listing is loaded, so a denial throws without touching
        // the data.
        configurationServiceSecurity.checkViewAccess(domain);
        MenuEntriesListData listData = menuEntryService.getListData(domainVO);
        // Anyone with view access gets the list, but it is marked editable only when the same
        // configuration also grants content management.
        listData.setEditable(configurationServiceSecurity.hasManageContent(domain));
        return listData;
    }

    @Override
    public MenuItemDetailedVO getMenuItemDetails(final MenuItemVO item) throws FrameworkException {
        return menuEntryService.getMenuItemDetails(item);
    }

    @Override
    public boolean isAccessible(SessionData sessionData, MenuEntry entity) {
        // Ancestors are computed from the configuration behind the session's configuration, and
        // the entry counts only if its own configuration is on that chain.
        List<Configuration> result = configurationHandler.getAncestors(sessionData.getConfiguration().getConfiguration());
        if (result.contains(entity.getConfiguration())) {
            // Even inside the chain, the entry's visibility setting decides, given whether a user
            // is logged in.
            return entity.getVisibility().isVisible(isLoggedIn());
        } else {
            return false;
        }
    }

    @Override
    public List<MenuEntryVO> list(final ConfigurationVO configurationVO) throws FrameworkException {
        Configuration config = conversionHandler.convert(Configuration.class, configurationVO);
        configurationServiceSecurity.checkViewAccess(config);
        return menuEntryService.list(configurationVO);
    }

    @Override
    public void move(final Long id, final boolean up) throws EntityNotFoundException {
        // Loading the entry first makes an unknown id fail with EntityNotFoundException before any
        // permission check.
        MenuEntry entry = find(id);
        checkManageAccess(entry);
        menuEntryService.move(id, up);
    }

    @Override
    protected void checkCreateNew(final MenuEntryDataParams params) {
        // New entries are checked against the configuration named in the params, since no entity
        // exists yet.
        Configuration domain = conversionHandler.convert(Configuration.class, params.getConfiguration());
        configurationServiceSecurity.checkManageContent(domain);
    }

    @Override
    protected MenuEntryServiceLocal getImplementation() {
        return menuEntryService;
    }
}
