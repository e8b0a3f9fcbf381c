/*
 * Refers to a user by id; the one-argument constructor passes that id up to EntityVO.
 */
package org.alnovel.model.users.users;

import lombok.*;

import org.alnovel.model.*;

@NoArgsConstructor
public class UserVO extends EntityVO {

    public UserVO(final Long id) {
        super(id);
    }
}
