package androidx.appcompat.app;

import java.security.GeneralSecurityException;

/**
 * Builds a primitive for a key (the factory a ConstructorEntry holds), and the shared throw
 * helpers of its callers.
 */
public abstract class KeyPrimitiveFactory {

    /** An operation that this type or engine does not support. */
    public static void throwUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }

    /** A file that is missing or not allowed: prefix followed by the file. */
    public static void throwInvalidFile(Object file, String prefix) {
        throw new IllegalStateException(prefix + file);
    }

    /** A registration that clashes with an existing one: prefix followed by its key. */
    public static void throwAlreadyRegistered(Object key, String prefix) throws GeneralSecurityException {
        throw new GeneralSecurityException(prefix + key);
    }
}
