/*
 * Writes the shared proxy into a stream instead of its own state, so reading it back yields the
 * RandomBase.SERIALIZED singleton.
 */
package app.random;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public final class SerializableRandom extends RandomBase implements Serializable {
    private final void readObject(ObjectInputStream objectInputStream) throws InvalidObjectException {
        // Stream data for this class itself is refused; only the proxy path rebuilds it.
        throw new InvalidObjectException("Deserialization is supported via proxy only");
    }

    private final Object writeReplace() {
        return SerializationProxy.INSTANCE;
    }

    public SerializableRandom() {
        super(0);
    }
}
