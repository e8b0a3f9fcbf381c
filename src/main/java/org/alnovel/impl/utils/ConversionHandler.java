/*
 * Turns an id-carrying value object into its stored entity. It then applies every registered
 * visibility check whose type matches the entity, using the thread's current session.
 */
package org.alnovel.impl.utils;

import java.util.*;

import org.alnovel.entities.*;
import org.alnovel.impl.*;
import org.alnovel.impl.access.*;
import org.alnovel.model.*;
import org.alnovel.model.access.*;
import org.springframework.beans.factory.annotation.*;
import org.springframework.stereotype.*;

@Component
public class ConversionHandler {

    /**
     * Checks run in registration order, and the first one that fails throws
     * PermissionDeniedException.
     */
    private final List<EntityCheck<?>> entityChecks = new ArrayList<>();
    @Autowired
    private EntityStore entityStore;

    public <E extends BaseEntity> E convert(final Class<E> type, final EntityVO vo) {
        // Null and transient VOs convert to null rather than failing.
        if (vo == null || vo.getId() == null) {
            return null;
        }
        E entity = entityStore.find(type, vo.getId());
        for (EntityCheck<?> check : entityChecks) {
            if (check.getEntityType().isInstance(entity) && !isVisible(check, entity)) {
                throw new PermissionDeniedException();
            }
        }
        return entity;
    }

    public void register(final EntityCheck<?> check) {
        entityChecks.add(check);
    }

    /**
     * Captures the check's type parameter so the entity can be cast and passed to the check.
     */
    private <T> boolean isVisible(final EntityCheck<T> check, final Object entity) {
        return check.isVisible(SessionData.current(), check.getEntityType().cast(entity));
    }
}
