/*
 * Value object carrying only an id; a null id marks it as transient.
 */
package org.alnovel.model;

import lombok.*;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class EntityVO {
    private Long id;

    public boolean isTransient() {
        return id == null;
    }
}
