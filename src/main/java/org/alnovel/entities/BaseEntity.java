/*
 * Base for stored entities: holds the id and bases equality and hash code on it.
 */
package org.alnovel.entities;

import java.util.*;

import lombok.*;

@Getter
@Setter
public abstract class BaseEntity {
    private Long id;

    @Override
    public boolean equals(final Object obj) {
        // Two distinct objects are equal only when both have the exact same class and the same
        // non-null id.
        return obj == this || (obj != null && obj.getClass() == getClass() && id != null
                && id.equals(((BaseEntity) obj).id));
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
