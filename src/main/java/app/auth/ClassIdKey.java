/*
 * Immutable pair of a class and a byte identifier that compares and hashes by both parts, so it
 * can serve as a hash map or set key. equals and hashCode read the same two fields, so equal keys
 * land in the same bucket.
 */
package app.auth;

import app.bytes.Bytes;

import java.util.Objects;

public final class ClassIdKey {
    public final Class keyClass;
    public final Bytes identifier;

    public ClassIdKey(Class keyClass, Bytes identifier) {
        this.keyClass = keyClass;
        this.identifier = identifier;
    }

    public final boolean equals(Object object) {
        if (!(object instanceof ClassIdKey)) {
            return false;
        }
        ClassIdKey classIdKey = (ClassIdKey) object;
        // An object of another type, or null, is never equal because the instanceof test fails
        // first.
        return classIdKey.keyClass.equals(this.keyClass) && classIdKey.identifier.equals(this.identifier);
    }

    public final int hashCode() {
        return Objects.hash(this.keyClass, this.identifier);
    }

    public final String toString() {
        return this.keyClass.getSimpleName() + ", object identifier: " + this.identifier;
    }
}
