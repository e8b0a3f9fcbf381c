package org.alnovel.impl.contentmanagement;

import java.util.*;

import org.alnovel.entities.contentmanagement.*;
import org.alnovel.entities.system.*;
import org.alnovel.impl.*;
import org.alnovel.impl.utils.*;
import org.alnovel.model.*;
import org.alnovel.model.contentmanagement.contentitems.*;
import org.alnovel.model.system.configurations.*;
import org.springframework.beans.factory.annotation.*;
import org.springframework.stereotype.*;

@Component
public class MenuEntryServiceImpl implements MenuEntryServiceLocal {

    @Autowired
    private EntityStore entityStore;
    @Autowired
    private ConversionHandler conversionHandler;

    @Override
    public MenuEntryData getData(final Long id) {
        MenuEntry entry = entityStore.find(MenuEntry.class, id);
        MenuEntryDTO dto = new MenuEntryDTO();
        dto.setId(id);
        dto.setConfiguration(new ConfigurationVO());
        dto.getConfiguration().setId(entry.getConfiguration().getId());
        dto.setLabel(entry.getLabel());
        dto.setContent(entry.getContent());
        dto.setVisibility(entry.getVisibility());
        return toData(dto);
    }

    @Override
    public MenuEntryData getDataForNew(final MenuEntryDataParams params) {
        MenuEntryDTO dto = new MenuEntryDTO();
        dto.setConfiguration(params.getConfiguration());
        dto.setVisibility(MenuEntryVisibility.ALWAYS);
        return toData(dto);
    }

    @Override
    public MenuEntriesListData getListData(final ConfigurationVO domainVO) {
        MenuEntriesListData listData = new MenuEntriesListData();
        listData.setEntries(list(domainVO));
        return listData;
    }

    @Override
    public MenuItemDetailedVO getMenuItemDetails(final MenuItemVO item) {
        // The conversion applies the entity check, so only an entry the session may see is shown
        MenuEntry entry = conversionHandler.convert(MenuEntry.class, item);
        MenuItemDetailedVO details = new MenuItemDetailedVO();
        details.setId(entry.getId());
        details.setLabel(entry.getLabel());
        details.setContent(entry.getContent());
        return details;
    }

    @Override
    public List<MenuEntryVO> list(final ConfigurationVO configurationVO) {
        return entries(entityStore.find(Configuration.class, configurationVO.getId())).stream().map(entry -> {
            MenuEntryVO vo = new MenuEntryVO();
            vo.setId(entry.getId());
            vo.setLabel(entry.getLabel());
            return vo;
        }).toList();
    }

    @Override
    public void move(final Long id, final boolean up) {
        MenuEntry entry = entityStore.find(MenuEntry.class, id);
        List<MenuEntry> entries = entries(entry.getConfiguration());
        int other = entries.indexOf(entry) + (up ? -1 : 1);
        if (other >= 0 && other < entries.size()) {
            MenuEntry neighbour = entries.get(other);
            int index = neighbour.getIndex();
            neighbour.setIndex(entry.getIndex());
            entry.setIndex(index);
        }
    }

    @Override
    public void remove(final Long id) {
        entityStore.remove(entityStore.find(MenuEntry.class, id));
    }

    @Override
    public Long save(final MenuEntryDTO dto) {
        if (dto.getLabel() == null || dto.getLabel().isBlank()) {
            throw new ValidationException();
        }
        MenuEntry entry = toEntity(dto);
        // A new entry goes last in its configuration's menu
        entry.setIndex(dto.isTransient()
                ? entries(entry.getConfiguration()).stream().mapToInt(MenuEntry::getIndex).max().orElse(-1) + 1
                : entityStore.find(MenuEntry.class, dto.getId()).getIndex());
        return entityStore.persist(entry).getId();
    }

    @Override
    public MenuEntry toEntity(final MenuEntryDTO dto) {
        MenuEntry entry = new MenuEntry();
        entry.setId(dto.getId());
        entry.setConfiguration(entityStore.find(Configuration.class, dto.getConfiguration().getId()));
        entry.setLabel(dto.getLabel());
        entry.setContent(dto.getContent());
        entry.setVisibility(dto.getVisibility());
        return entry;
    }

    private List<MenuEntry> entries(final Configuration configuration) {
        return entityStore.list(MenuEntry.class).stream()
                .filter(entry -> entry.getConfiguration().equals(configuration))
                .sorted(Comparator.comparingInt(MenuEntry::getIndex))
                .toList();
    }

    private MenuEntryData toData(final MenuEntryDTO dto) {
        MenuEntryData data = new MenuEntryData();
        data.setDto(dto);
        return data;
    }
}
