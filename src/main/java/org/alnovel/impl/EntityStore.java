/*
 * Keeps every entity in one in-memory map keyed by id and shared by all types. persist gives an
 * unsaved entity the next sequence value and stores it, so two new users get ids 1 and 2. find and
 * list filter by class, so an id can't be fetched as the wrong type. remove drops an entry by its
 * id.
 */
package org.alnovel.impl;

import java.util.*;

import org.alnovel.entities.*;
import org.alnovel.model.*;
import org.springframework.stereotype.*;

@Component
public class EntityStore {

    /**
     * A TreeMap keeps list results in ascending id order.
     */
    private final Map<Long, BaseEntity> entities = new TreeMap<>();
    private long sequence;

    public <E extends BaseEntity> E persist(final E entity) {
        if (entity.getId() == null) {
            entity.setId(++sequence);
        }
        entities.put(entity.getId(), entity);
        return entity;
    }

    public <E extends BaseEntity> E find(final Class<E> type, final Long id) {
        // A null id, an unknown id and an entity of another class all raise
        // EntityNotFoundException.
        BaseEntity entity = id == null ? null : entities.get(id);
        if (!type.isInstance(entity)) {
            throw new EntityNotFoundException();
        }
        return type.cast(entity);
    }

    public <E extends BaseEntity> List<E> list(final Class<E> type) {
        return entities.values().stream().filter(type::isInstance).map(type::cast).toList();
    }

    public void remove(final BaseEntity entity) {
        entities.remove(entity.getId());
    }
}
