/*
 * User entity holding permissions, a restricted-operator flag and the ad types for which questions
 * are enabled; both sets start empty.
 */
package org.alnovel.entities.users;

import java.util.*;

import lombok.*;

import org.alnovel.entities.*;
import org.alnovel.model.access.*;
import org.alnovel.model.marketplace.advertisements.*;

@Getter
@Setter
public class User extends BaseEntity {
    private String username;
    private Set<Permission> permissions = new HashSet<>();
    private boolean restrictedOperator;
    private Set<AdType> questionTypes = new HashSet<>();
}
