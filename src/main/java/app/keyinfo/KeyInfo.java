/*
 * Holds a key's status, numeric id, type and prefix in final fields, and builds equality, hashing
 * and text form from those same four fields.
 */
package app.keyinfo;

import java.util.Objects;

import crypto.KeyStatus;

public final class KeyInfo{

    public final KeyStatus status;
    public final int keyId;
    public final String keyType;
    public final String keyPrefix;

    public KeyInfo(KeyStatus status, int keyId, String keyType, String keyPrefix) {
        this.status = status;
        this.keyId = keyId;
        this.keyType = keyType;
        this.keyPrefix = keyPrefix;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof KeyInfo) {
            KeyInfo k = (KeyInfo) other;

            // Two instances are equal only when all four fields match; the type and prefix strings
            // compare by content, while status compares by reference.
            boolean eq = status == k.status
                    && keyId == k.keyId
                    && keyType.equals(k.keyType)
                    && keyPrefix.equals(k.keyPrefix);
            return eq;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same four fields that equals checks, so equal instances always give equal
        // hash codes.
        return Objects.hash(status, keyId, keyType, keyPrefix);
    }

    @Override
    public final String toString() {
        // Strings are quoted, e.g. (status=X, keyId=3, keyType='t', keyPrefix='p').
        return "(status=" + status
                + ", keyId=" + keyId
                + ", keyType='" + keyType + "'"
                + ", keyPrefix='" + keyPrefix + "'"
                + ")";
    }
}
