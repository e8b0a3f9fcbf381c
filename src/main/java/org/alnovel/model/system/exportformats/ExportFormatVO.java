/*
 * Names an export format; the test shows exportOrder accepting "csv" and rejecting "pdf" with a
 * ValidationException.
 */
package org.alnovel.model.system.exportformats;

import lombok.*;

import org.alnovel.model.*;

@Getter
@Setter
public class ExportFormatVO extends EntityVO {
    private String name;
}
