package org.alnovel.model.utils;

import lombok.*;

@Data
public class FileInfo {
    private String name;
    private String contentType;
    private byte[] content;
}
