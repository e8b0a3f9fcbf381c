/*
 * Common base for security wrappers around services. It gives subclasses the logged user from the
 * current SessionData, permission checks that throw PermissionDeniedException, and entity lookup
 * through the EntityStore. Spring injects the handlers and the store, then calls
 * afterPropertiesSet, which registers the subclass's entity check with the ConversionHandler when
 * resolveEntityCheck returns one. Each check reads SessionData.current() afresh, so it applies to
 * whoever is current at call time, as the test's login relies on.
 */
package org.alnovel.security;

import org.alnovel.entities.*;
import org.alnovel.entities.users.*;
import org.alnovel.impl.*;
import org.alnovel.impl.access.*;
import org.alnovel.impl.system.*;
import org.alnovel.impl.users.*;
import org.alnovel.impl.utils.*;
import org.alnovel.model.*;
import org.alnovel.model.access.*;
import org.springframework.beans.factory.*;
import org.springframework.beans.factory.annotation.*;

public abstract class BaseServiceSecurity implements InitializingBean {

    @Autowired
    protected ConversionHandler conversionHandler;
    @Autowired
    protected ConfigurationHandler configurationHandler;
    @Autowired
    protected UserLocatorHandler userLocatorHandler;
    @Autowired
    private EntityStore entityStore;

    /**
     * Runs after injection, so conversionHandler is already set; subclasses that keep the default
     * null from resolveEntityCheck register nothing.
     */
    @Override
    public void afterPropertiesSet() {
        EntityCheck<?> entityCheck = resolveEntityCheck();
        if (entityCheck != null) {
            conversionHandler.register(entityCheck);
        }
    }

    protected SessionData getSessionData() {
        return SessionData.current();
    }

    protected User getLoggedUser() {
        return getSessionData().getLoggedUser();
    }

    protected boolean isLoggedIn() {
        return getLoggedUser() != null;
    }

    protected boolean hasPermission(final Permission permission) {
        // The short-circuit keeps getPermissions from being called when nobody is logged in.
        return isLoggedIn() && getLoggedUser().getPermissions().contains(permission);
    }

    protected void checkPermission(final Permission permission) {
        check(hasPermission(permission));
    }

    /**
     * PermissionCheck calls this statically, so it has to stay static; a false argument always
     * throws PermissionDeniedException.
     */
    protected static void check(final boolean granted) {
        if (!granted) {
            throw new PermissionDeniedException();
        }
    }

    protected <E extends BaseEntity> E find(final Class<E> type, final Long id) {
        return entityStore.find(type, id);
    }

    /**
     * The converted entity is discarded, so this call counts only for what convert itself does.
     */
    protected void checkVO(final Class<? extends BaseEntity> type, final EntityVO vo) {
        conversionHandler.convert(type, vo);
    }

    /**
     * Builds a check of the given owner against the logged user; callers then set the my and user
     * permissions and call granted or check.
     */
    protected PermissionCheck permissionOptionalValue(final User user) {
        return new PermissionCheck(user, getLoggedUser());
    }

    protected EntityCheck<?> resolveEntityCheck() {
        return null;
    }
}
