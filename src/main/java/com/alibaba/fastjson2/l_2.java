package com.alibaba.fastjson2;

import me.jzn.core.exceptions.ShouldNotRunHereException;

/**
 * Shared throw helpers: each call ends the caller with the exception it names.
 */
public final class l_2 {

    private l_2() {
    }

    /** Wrong state. */
    public static void u(String message) {
        throw new IllegalStateException(message);
    }

    /** Wrong argument. */
    public static void w(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A branch that must not be reached. */
    public static void z(String message) {
        throw new ShouldNotRunHereException(message);
    }

    /** A branch that must not be reached: prefix followed by the value. */
    public static void x(Object value, String prefix) {
        throw new ShouldNotRunHereException(prefix + value);
    }

    /** A branch that must not be reached for this type: prefix followed by the class name. */
    public static void v(Class<?> type, String prefix) {
        throw new ShouldNotRunHereException(prefix + type.getName());
    }

    /** Writing JSON failed. */
    public static void m(String message, Throwable cause) {
        throw new JSONException(message, cause);
    }

    /** An operation that is not supported. */
    public static void a() {
        throw new UnsupportedOperationException();
    }

    /** A value that no branch takes. */
    public static void o() {
        throw new IllegalArgumentException();
    }

    /** A security check failed (checked GeneralSecurityException, thrown without a declaration). */
    public static void q(String message) {
        l_2.<RuntimeException>sneaky(new java.security.GeneralSecurityException(message));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
