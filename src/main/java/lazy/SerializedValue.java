/*
 * Holds an already computed value behind ValueProvider; SynchronizedLazy writes one of these out
 * in its own place when serialized. A null value prints as "null".
 */
package lazy;

import java.io.Serializable;

public final class SerializedValue implements ValueProvider, Serializable {
    public final Object value;

    public SerializedValue(Object value) {
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}
