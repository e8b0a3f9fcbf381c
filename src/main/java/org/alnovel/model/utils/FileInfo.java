/*
 * Carries the raw bytes of a generated file, such as an exported order.
 */
package org.alnovel.model.utils;

import lombok.*;

@Data
@AllArgsConstructor
public class FileInfo {
    private byte[] content;
}
