package com.alibaba.fastjson2;

import me.jzn.core.exceptions.ShouldNotRunHereException;

/**
 * Shared throw helpers: each call ends the caller with the exception it names.
 */
public final class ThrowHelper {

    private ThrowHelper() {
    }

    /** Wrong state. */
    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    /** Wrong argument. */
    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A branch that must not be reached. */
    public static void throwUnreachable(String message) {
        throw new ShouldNotRunHereException(message);
    }

    /** A branch that must not be reached: prefix followed by the value. */
    public static void throwUnreachableValue(Object value, String prefix) {
        throw new ShouldNotRunHereException(prefix + value);
    }

    /** A branch that must not be reached for this type: prefix followed by the class name. */
    public static void throwUnreachableType(Class<?> type, String prefix) {
        throw new ShouldNotRunHereException(prefix + type.getName());
    }

    /** Writing JSON failed. */
    public static void throwJsonError(String message, Throwable cause) {
        throw new JSONException(message, cause);
    }

    /** An operation that is not supported. */
    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    /** A value that no branch takes. */
    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    /** A security check failed (checked GeneralSecurityException, thrown without a declaration). */
    public static void throwSecurityError(String message) {
        ThrowHelper.<RuntimeException>sneaky(new java.security.GeneralSecurityException(message));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
