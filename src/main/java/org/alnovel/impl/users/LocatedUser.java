/*
 * Wraps the user found by UserLocatorHandler.
 */
package org.alnovel.impl.users;

import lombok.*;

import org.alnovel.entities.users.*;

@Getter
@AllArgsConstructor
public class LocatedUser {
    private final User user;
}
