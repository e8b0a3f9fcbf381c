/*
 * Defines a check on whether a session may see a given entity of type E.
 */
package org.alnovel.impl.access;

public interface EntityCheck<E> {

    Class<E> getEntityType();

    boolean isVisible(SessionData sessionData, E entity);
}
