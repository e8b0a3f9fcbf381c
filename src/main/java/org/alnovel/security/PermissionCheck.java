package org.alnovel.security;

import org.alnovel.entities.users.*;
import org.alnovel.model.access.*;

public class PermissionCheck {

    private final User owner;
    private final User loggedUser;
    private Permission myPermission;
    private Permission userPermission;

    public PermissionCheck(final User owner, final User loggedUser) {
        this.owner = owner;
        this.loggedUser = loggedUser;
    }

    public PermissionCheck my(final Permission permission) {
        myPermission = permission;
        return this;
    }

    public PermissionCheck user(final Permission permission) {
        userPermission = permission;
        return this;
    }

    public boolean granted() {
        if (loggedUser == null) {
            return false;
        }
        Permission needed = owner == null || owner.equals(loggedUser) ? myPermission : userPermission;
        return needed != null && loggedUser.getPermissions().contains(needed);
    }

    public void check() {
        if (!granted()) {
            throw new PermissionDeniedException();
        }
    }
}
