package org.alnovel;

import java.util.*;

import org.alnovel.entities.*;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.users.*;
import org.alnovel.impl.*;
import org.alnovel.impl.access.*;
import org.alnovel.model.*;
import org.alnovel.model.access.*;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Each test gets a new Spring context over the library, whose store holds the root configuration
 */
public abstract class SecurityTestBase {

    protected final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("org.alnovel");
    protected final EntityStore store = context.getBean(EntityStore.class);
    protected final Configuration root = store.persist(new Configuration());

    protected User user(final Permission... permissions) {
        User user = new User();
        Collections.addAll(user.getPermissions(), permissions);
        return store.persist(user);
    }

    protected void login(final User user) {
        SessionData.setCurrent(new SessionData(user, root));
    }

    protected static <V extends EntityVO> V vo(final V vo, final BaseEntity entity) {
        vo.setId(entity.getId());
        return vo;
    }
}
