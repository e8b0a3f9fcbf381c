/*
 * Resolves a user locator to a stored user: by id when one is set, otherwise by the first user, in
 * id order, whose username equals the principal.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.*;
import org.alnovel.impl.*;
import org.alnovel.model.*;
import org.alnovel.model.users.users.*;
import org.springframework.beans.factory.annotation.*;
import org.springframework.stereotype.*;

@Component
public class UserLocatorHandler {

    @Autowired
    private EntityStore entityStore;

    public LocatedUser locate(final UserLocatorVO locator) {
        // An id takes precedence even when a principal is also given; an unknown id or name raises
        // EntityNotFoundException.
        if (locator.getId() != null) {
            return new LocatedUser(entityStore.find(User.class, locator.getId()));
        }
        return entityStore.list(User.class).stream().filter(user -> locator.getPrincipal().equals(user.getUsername()))
                .findFirst().map(LocatedUser::new).orElseThrow(EntityNotFoundException::new);
    }
}
