/*
 * Serializable key/value pair, compared and hashed by both of its fields.
 */
package app.model;

import java.io.Serializable;
import java.util.Objects;

public final class SubPassword implements Serializable {
    private static final long serialVersionUID = 1;

    public String key;
    public String value;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SubPassword)) return false;
        SubPassword o = (SubPassword) obj;
        // A null field matches only null, and hashCode covers the same two fields, so equal pairs
        // hash alike.
        return Objects.equals(key, o.key) && Objects.equals(value, o.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, value);
    }
}
