/*
 * Stands in for SerializableRandom in a stream; on reading it resolves to RandomBase.SERIALIZED,
 * keeping a single instance.
 */
package app.random;

import java.io.Serializable;

public final class SerializationProxy implements Serializable {
    public static final SerializationProxy INSTANCE = new SerializationProxy();
    private static final long serialVersionUID = 0;

    private final Object readResolve() {
        return RandomBase.SERIALIZED;
    }
}
