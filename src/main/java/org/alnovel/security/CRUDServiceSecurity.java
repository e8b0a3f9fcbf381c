/*
 * Generic secure facade for a CRUD service. Each CRUDService call first loads the entity involved
 * and checks view or manage access through the subclass's abstract hooks, then delegates to the
 * implementation that getImplementation returns. READ needs view access, while CREATE, UPDATE and
 * DELETE need manage access. It also registers an entity check that counts an entity as visible
 * when view access holds or when isAccessible allows it for the session.
 */
package org.alnovel.security;

import org.alnovel.entities.*;
import org.alnovel.impl.*;
import org.alnovel.impl.access.*;
import org.alnovel.model.*;
import org.alnovel.services.*;

public abstract class CRUDServiceSecurity<DTO extends EntityVO, E extends BaseEntity, D, P>
        extends BaseServiceSecurity implements CRUDService<DTO, D, P> {

    /**
     * The same class serves for EntityStore lookups and for the registered entity check.
     */
    private final Class<E> entityType;

    protected CRUDServiceSecurity(final Class<E> entityType) {
        this.entityType = entityType;
    }

    public abstract boolean doHasManageAccess(E entity);

    public abstract boolean doHasViewAccess(E entity);

    public abstract boolean isAccessible(SessionData sessionData, E entity);

    protected abstract CRUDServiceLocal<DTO, E, D, P> getImplementation();

    public boolean hasViewAccess(final E entity) {
        return doHasViewAccess(entity);
    }

    public void checkManageAccess(final E entity) {
        check(doHasManageAccess(entity));
    }

    public void checkViewAccess(final E entity) {
        check(hasViewAccess(entity));
    }

    @Override
    public D getData(final Long id) {
        // Access is checked on the stored entity before getImplementation builds the data, so a
        // denied caller gets PermissionDeniedException and no data; customizeData then lets a
        // subclass adjust the result and does nothing by default.
        checkOperation(find(id), CRUDOperation.READ);
        D data = getImplementation().getData(id);
        customizeData(data);
        return data;
    }

    @Override
    public D getDataForNew(final P params) {
        // Unless a subclass overrides checkCreateNew, no check runs before new-record data is
        // built.
        checkCreateNew(params);
        return getImplementation().getDataForNew(params);
    }

    @Override
    public Long save(final DTO dto) {
        // For an existing record the stored entity is checked first and then the entity built from
        // the DTO, so the caller needs manage access both before and after the change; a new DTO
        // is checked only as built, under CREATE.
        if (!dto.isTransient()) {
            checkOperation(find(dto.getId()), CRUDOperation.UPDATE);
        }
        checkOperation(getImplementation().toEntity(dto), dto.isTransient() ? CRUDOperation.CREATE : CRUDOperation.UPDATE);
        return getImplementation().save(dto);
    }

    @Override
    public void remove(final Long id) {
        checkOperation(find(id), CRUDOperation.DELETE);
        getImplementation().remove(id);
    }

    protected E find(final Long id) {
        return find(entityType, id);
    }

    /**
     * Every operation other than READ, CREATE included, goes through manage access.
     */
    protected void checkOperation(final E entity, final CRUDOperation operation) {
        if (operation == CRUDOperation.READ) {
            checkViewAccess(entity);
        } else {
            checkManageAccess(entity);
        }
    }

    protected void checkCreateNew(final P params) {
    }

    protected void customizeData(final D data) {
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        // An anonymous check whose isVisible calls back into this instance, so the subclass's
        // overridden hooks decide visibility.
        return new BaseEntityCheck<E>(entityType) {
            @Override
            public boolean isVisible(final SessionData sessionData, final E entity) {
                return hasViewAccess(entity) || isAccessible(sessionData, entity);
            }
        };
    }
}
