/*
 * Static registration entries for the Tink XChaCha20Poly1305 key type URL: a type holder for the
 * abstract key base, a serializer holder for the concrete key class, and template and manager
 * entries built from the encoded URL.
 */
package app.crypto2;

import app.auth.ClassHolder;
import app.auth.KeyEntry;
import app.auth.PrimitiveEntry;
import app.auth.TypeHolder;
import app.auth.TypeUrls;
import app.bytes.Bytes;
import app.log.ErrorReporter;

public abstract class XChaCha20Poly1305Registry {
    private static final String KEY_TYPE = "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key";
    private static final Bytes KEY_TYPE_BYTES = TypeUrls.toBytes(KEY_TYPE);

    public static final TypeHolder KEY_TYPE_INFO = new TypeHolder(XChaCha20Poly1305KeyBase.class);
    public static final KeyEntry KEY_TEMPLATE = new KeyEntry(KEY_TYPE_BYTES);
    public static final ClassHolder KEY_SERIALIZER = new ClassHolder(XChaCha20Poly1305Key.class);
    public static final PrimitiveEntry KEY_MANAGER = new PrimitiveEntry(KEY_TYPE_BYTES, new ErrorReporter(13));
}
