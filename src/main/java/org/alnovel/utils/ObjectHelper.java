/*
 * Null-coalescing helper that returns the default only when the value is null.
 */
package org.alnovel.utils;

public final class ObjectHelper {

    public static <T> T defaultValue(final T value, final T defaultValue) {
        return value == null ? defaultValue : value;
    }
}
