/*
 * Holds the logged user and a configuration wrapper for each thread. Services read it through
 * current(), which returns null on a thread where setCurrent was never called. A null user means a
 * guest.
 */
package org.alnovel.impl.access;

import lombok.*;

import org.alnovel.entities.system.*;
import org.alnovel.entities.users.*;
import org.alnovel.impl.system.*;

@Getter
public class SessionData {

    private static final ThreadLocal<SessionData> CURRENT = new ThreadLocal<>();

    private final User loggedUser;
    private final ConfigurationAccessor configuration;

    public SessionData(final User loggedUser, final Configuration configuration) {
        this.loggedUser = loggedUser;
        this.configuration = new ConfigurationAccessor(configuration);
    }

    public static SessionData current() {
        return CURRENT.get();
    }

    public static void setCurrent(final SessionData sessionData) {
        CURRENT.set(sessionData);
    }

    public boolean isGuest() {
        return loggedUser == null;
    }

    /**
     * Guests are never restricted operators.
     */
    public boolean isRestrictedOperator() {
        return loggedUser != null && loggedUser.isRestrictedOperator();
    }
}
