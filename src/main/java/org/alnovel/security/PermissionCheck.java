/*
 * Fluent permission test that chooses between an own-record permission and an other-user
 * permission by comparing the owner with the logged user. Callers set my and user, then call
 * granted or check.
 */
package org.alnovel.security;

import lombok.*;

import org.alnovel.entities.users.*;
import org.alnovel.model.access.*;

@RequiredArgsConstructor
public class PermissionCheck {

    private final User owner;
    private final User loggedUser;
    private Permission myPermission;
    private Permission userPermission;

    public PermissionCheck my(final Permission permission) {
        myPermission = permission;
        return this;
    }

    public PermissionCheck user(final Permission permission) {
        userPermission = permission;
        return this;
    }

    public boolean granted() {
        // A null owner counts as the logged user's own, so myPermission applies; with owner B and
        // logged user A, userPermission is needed instead. A null logged user, or a needed
        // permission that was never set, always denies.
        Permission needed = owner == null || owner.equals(loggedUser) ? myPermission : userPermission;
        return loggedUser != null && needed != null && loggedUser.getPermissions().contains(needed);
    }

    public void check() {
        BaseServiceSecurity.check(granted());
    }
}
