package org.alnovel;

import java.util.*;

import org.alnovel.entities.users.*;
import org.alnovel.impl.*;
import org.alnovel.impl.access.*;
import org.alnovel.model.*;
import org.alnovel.model.access.*;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public abstract class SecurityTestBase {

    protected final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(SecurityConfiguration.class);
    protected final EntityStore store = context.getBean(EntityStore.class);

    protected User user(final Permission... permissions) {
        User user = new User();
        Collections.addAll(user.getPermissions(), permissions);
        return store.persist(user);
    }

    protected void login(final User user) {
        SessionData.setCurrent(new SessionData(user, null));
    }

    protected static <V extends EntityVO> V vo(final V vo, final Long id) {
        vo.setId(id);
        return vo;
    }
}
