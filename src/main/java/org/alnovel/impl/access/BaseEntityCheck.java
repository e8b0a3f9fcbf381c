/*
 * Holds the checked entity class, whose Lombok getter supplies getEntityType; subclasses decide
 * visibility.
 */
package org.alnovel.impl.access;

import lombok.*;

@Getter
@RequiredArgsConstructor
public abstract class BaseEntityCheck<E> implements EntityCheck<E> {

    private final Class<E> entityType;
}
