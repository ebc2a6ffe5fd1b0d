/*
 * Builds a Keyset protobuf from a KeysetFormat by copying metadata only. It copies the primary key
 * id and then, for each key format in list order, the type url, status, output prefix type and key
 * id into a new key. No other fields are set on the resulting keys.
 */
package crypto;

import com.google.crypto.tink.shaded.protobuf.y_2;

import proto.KeyFormat;
import proto.KeyStatus;
import proto.Keyset;
import proto.KeysetFormat;
import proto.KeysetKey;
import proto.OutputPrefixType;

import java.nio.charset.Charset;
import java.util.List;

public abstract class KeysetProtoBuilder {
    public static final int DEFAULT_VALUE = 0;

    static {
        Charset.forName("UTF-8");
    }

    // Copies the primary key id and, for every key, its type url, status, output prefix and id.
    public static Keyset buildKeyset(KeysetFormat kf) {
        y_2 keysetBuilder = Keyset.newBuilder();
        int primaryKeyId = kf.getPrimaryKeyId();
        // Each setter is preceded by e() on the same builder and writes into that builder's c
        // object; b() then produces the finished message.
        keysetBuilder.e();
        Keyset.setPrimaryKeyId((Keyset) keysetBuilder.c, primaryKeyId);
        for (KeyFormat kff : (List<KeyFormat>) kf.getKeyList()) {
            // A new key builder is made for each entry, so keys share no builder state; an empty
            // key list gives a keyset holding only the primary key id.
            y_2 keyBuilder = KeysetKey.newBuilder();
            String typeUrl = kff.getKeyTemplate().getTypeUrl();
            keyBuilder.e();
            KeysetKey.setTypeUrl((KeysetKey) keyBuilder.c, typeUrl);
            KeyStatus status = kff.getStatus();
            keyBuilder.e();
            KeysetKey.setStatus((KeysetKey) keyBuilder.c, status);
            OutputPrefixType outputPrefixType = kff.getOutputPrefixType();
            keyBuilder.e();
            KeysetKey.setOutputPrefixType((KeysetKey) keyBuilder.c, outputPrefixType);
            int keyId = kff.getKeyId();
            keyBuilder.e();
            KeysetKey.setKeyId((KeysetKey) keyBuilder.c, keyId);
            KeysetKey kk = (KeysetKey) keyBuilder.b();
            keysetBuilder.e();
            // Keys are appended in the order of the format's key list.
            Keyset.addKey((Keyset) keysetBuilder.c, kk);
        }

        return (Keyset) keysetBuilder.b();
    }
}
