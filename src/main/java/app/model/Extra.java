/*
 * Serializable key/value pair that compares and hashes by content.
 */
package app.model;

import java.io.Serializable;
import java.util.Objects;

public final class Extra implements Serializable {
    private static final long serialVersionUID = 1;

    public String key;
    public String value;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Extra)) return false;
        Extra o = (Extra) obj;
        // Objects.equals lets null match null, and hashCode uses the same two fields, so equal
        // pairs always hash alike.
        return Objects.equals(key, o.key) && Objects.equals(value, o.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, value);
    }
}
