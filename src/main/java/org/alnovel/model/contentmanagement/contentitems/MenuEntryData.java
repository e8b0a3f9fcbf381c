package org.alnovel.model.contentmanagement.contentitems;

import lombok.*;

@Data
public class MenuEntryData {
    private MenuEntryDTO dto;
}
