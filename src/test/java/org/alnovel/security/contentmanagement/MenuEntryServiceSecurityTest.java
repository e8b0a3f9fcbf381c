package org.alnovel.security.contentmanagement;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import org.alnovel.*;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.users.*;
import org.alnovel.impl.access.*;
import org.alnovel.model.*;
import org.alnovel.model.access.*;
import org.alnovel.model.contentmanagement.contentitems.*;
import org.alnovel.model.system.configurations.*;
import org.junit.jupiter.api.Test;

class MenuEntryServiceSecurityTest extends SecurityTestBase {

    private final MenuEntryServiceSecurity security = context.getBean(MenuEntryServiceSecurity.class);
    private final User manager = user(Permission.CONTENT_MANAGE);
    private final ConfigurationVO rootVO = vo(new ConfigurationVO(), root);

    private Long entry(final String label) {
        login(manager);
        MenuEntryDataParams params = new MenuEntryDataParams();
        params.setConfiguration(rootVO);
        MenuEntryDTO dto = security.getDataForNew(params).getDto();
        dto.setLabel(label);
        dto.setVisibility(MenuEntryVisibility.LOGGED_USERS);
        return security.save(dto);
    }

    private List<String> labels() {
        return security.list(rootVO).stream().map(MenuEntryVO::getLabel).toList();
    }

    @Test
    void createEditAndRemove() {
        Long id = entry("Home");
        MenuEntryDTO dto = security.getData(id).getDto();
        dto.setLabel(" ");
        assertThrows(ValidationException.class, () -> security.save(dto));
        dto.setLabel("Start");
        security.save(dto);
        assertEquals(List.of("Start"), labels());
        login(user(Permission.CONTENT_VIEW));
        assertThrows(PermissionDeniedException.class, () -> security.remove(id));
        login(manager);
        security.remove(id);
        assertEquals(List.of(), labels());
    }

    @Test
    void listWithEditableFlag() {
        entry("A");
        entry("B");
        assertEquals(List.of("A", "B"), labels());
        assertTrue(security.getListData(rootVO).isEditable());
        login(user(Permission.CONTENT_VIEW));
        assertFalse(security.getListData(rootVO).isEditable());
    }

    @Test
    void move() {
        entry("A");
        Long b = entry("B");
        security.move(b, true);
        security.move(b, true);
        assertEquals(List.of("B", "A"), labels());
    }

    @Test
    void menuItemDetailsByConfigurationAndLogin() {
        MenuItemVO item = new MenuItemVO();
        item.setId(entry("Members"));
        Configuration child = new Configuration();
        child.setParent(root);
        SessionData.setCurrent(new SessionData(user(), child));
        assertEquals("Members", security.getMenuItemDetails(item).getLabel());
        SessionData.setCurrent(new SessionData(null, child));
        assertThrows(PermissionDeniedException.class, () -> security.getMenuItemDetails(item));
        // A manager of the child configuration does not manage its parent's menu
        SessionData.setCurrent(new SessionData(manager, child));
        assertThrows(PermissionDeniedException.class, () -> security.list(rootVO));
    }
}
