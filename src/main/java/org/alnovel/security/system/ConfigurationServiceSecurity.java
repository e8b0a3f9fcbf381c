/*
 * Guards the content of configurations: the manage and view checks throw PermissionDeniedException
 * when the matching test fails.
 */
package org.alnovel.security.system;

import org.alnovel.entities.system.*;
import org.alnovel.model.access.*;
import org.alnovel.security.*;

@Security
public class ConfigurationServiceSecurity extends BaseServiceSecurity {

    /**
     * Content of the session's own configuration and of those below it may be managed
     */
    public boolean hasManageContent(final Configuration configuration) {
        // The permission test runs first, so getAncestors is skipped for users without
        // CONTENT_MANAGE; the configuration passes when the session's configuration is in its
        // ancestor list.
        return hasPermission(Permission.CONTENT_MANAGE) && configurationHandler.getAncestors(configuration)
                .contains(getSessionData().getConfiguration().getConfiguration());
    }

    public boolean isVisibleForManageContent(final Configuration configuration) {
        // CONTENT_VIEW lets a user view the content of any configuration, whatever the hierarchy.
        return hasManageContent(configuration) || hasPermission(Permission.CONTENT_VIEW);
    }

    public void checkManageContent(final Configuration configuration) {
        check(hasManageContent(configuration));
    }

    public void checkViewAccess(final Configuration configuration) {
        check(isVisibleForManageContent(configuration));
    }
}
