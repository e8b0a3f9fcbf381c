/*
 * Unchecked base for the application's exceptions.
 */
package org.alnovel.model;

public class FrameworkException extends RuntimeException {
}
