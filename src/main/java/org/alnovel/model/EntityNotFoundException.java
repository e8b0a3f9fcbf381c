/*
 * Thrown when a lookup by id, number or name finds no matching entity.
 */
package org.alnovel.model;

public class EntityNotFoundException extends FrameworkException {
}
