package org.alnovel.model.utils;

import lombok.*;

@Data
public class FileInfo {
    private byte[] content;
}
