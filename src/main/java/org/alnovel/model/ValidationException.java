/*
 * Raised for missing or invalid input, such as blank text.
 */
package org.alnovel.model;

public class ValidationException extends FrameworkException {
}
