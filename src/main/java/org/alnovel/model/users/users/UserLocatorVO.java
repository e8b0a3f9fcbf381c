/*
 * A UserVO that can also locate a user by a principal string; the test matches it against a
 * username.
 */
package org.alnovel.model.users.users;

import lombok.*;

@Getter
@Setter
public class UserLocatorVO extends UserVO {
    private String principal;
}
