/*
 * Menu entry audience: ALWAYS shows the entry to everyone, LOGGED_USERS only when logged in, and
 * GUESTS only when not.
 */
package org.alnovel.model.contentmanagement.contentitems;

public enum MenuEntryVisibility {
    ALWAYS, GUESTS, LOGGED_USERS;

    public boolean isVisible(final boolean loggedIn) {
        return this == ALWAYS || (this == LOGGED_USERS) == loggedIn;
    }
}
