package org.alnovel.impl.access;

public abstract class BaseEntityCheck<E> implements EntityCheck<E> {

    private final Class<E> entityType;

    public BaseEntityCheck(final Class<E> entityType) {
        this.entityType = entityType;
    }

    @Override
    public Class<E> getEntityType() {
        return entityType;
    }
}
