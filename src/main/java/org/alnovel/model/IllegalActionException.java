/*
 * Raised when an action isn't allowed in the entity's current state.
 */
package org.alnovel.model;

public class IllegalActionException extends FrameworkException {
}
