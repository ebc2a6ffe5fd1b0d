/*
 * Defines a protobuf message with two fields, params (field 1, a KeyParams) and keySize (field 2,
 * an int), on the shaded protobuf runtime. The dispatcher i maps its argument through
 * MethodOrdinals to one of seven cases. These cases supply the field layout, new instances,
 * builders, the shared default instance and a lazily created parser. The static setters write
 * fields directly on a given instance.
 */
package app.keyformat;

import app.enums.MethodOrdinals;

import com.alibaba.fastjson2.ThrowHelper;
import com.google.crypto.tink.shaded.protobuf.a0_2;
import com.google.crypto.tink.shaded.protobuf.e1_2;
import com.google.crypto.tink.shaded.protobuf.ProtoDecodeException;
import com.google.crypto.tink.shaded.protobuf.j_2;
import com.google.crypto.tink.shaded.protobuf.s_2;
import com.google.crypto.tink.shaded.protobuf.z_2;

public final class KeyFormat extends com.google.crypto.tink.shaded.protobuf.a0_2 {

    public static final int PARAMS_FIELD_NUMBER = 1;
    private KeyParams params_;
    public static final int KEY_SIZE_FIELD_NUMBER = 2;
    private int keySize_;

  public final KeyParams getParams() {
        // An unset params field yields the KeyParams default instance, so this getter never
        // returns null.
        if (this.params_ == null) return KeyParams.getDefaultInstance();
        return this.params_;
   }

  public final int getKeySize() {
      return this.keySize_;
   }

    @Override
    public final Object i(int methodToInvoke) {
        // Case 0 returns a boxed byte 1 and case 1 returns null, whatever the fields hold.
        switch (MethodOrdinals.ordinal(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] fields = new Object[2];
                // The backing field names are listed in field-number order, params_ before
                // keySize_.
                fields[0] = "params_";
                fields[1] = "keySize_";
                return new e1_2(DEFAULT_INSTANCE, "", fields);
            case 3:
                return new KeyFormat();
            case 4:
                return new KeyFormatProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                com.google.crypto.tink.shaded.protobuf.a1_2 parser = PARSER;
                // The parser is built lazily with double-checked locking: PARSER is volatile, and
                // the second read inside the lock stops two threads racing past the first null
                // check from each making a parser.
                if (parser == null) {
                    synchronized (KeyFormat.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new z_2();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            // Ordinals outside 0 to 6 go to ThrowHelper.throwUnsupported.
            default:
                ThrowHelper.throwUnsupported();
                return null;
        }
    }

   public static KeyFormatProtoBuilder newBuilder() {
      return (KeyFormatProtoBuilder)DEFAULT_INSTANCE.h();
   }

   public static KeyFormat parseFrom(j_2 input, s_2 extensionRegistry) throws g0 {
      return (KeyFormat)a0_2.r(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   /**
    * Writes straight into the given message rather than through a builder, so the caller must own
    * an instance that nothing else is reading.
    */
   public static void setParams(KeyFormat keyFormat, KeyParams params) {
      keyFormat.params_ = params;
   }

   public static void setKeySize(KeyFormat keyFormat, int keySize) {
      keyFormat.keySize_ = keySize;
   }

    private static final KeyFormat DEFAULT_INSTANCE;
    private static volatile com.google.crypto.tink.shaded.protobuf.a1_2 PARSER;

    static {
        // The default instance is created at class load because newBuilder and dispatcher cases 2,
        // 4 and 5 all read it.
        DEFAULT_INSTANCE = new KeyFormat();
        a0_2.t(KeyFormat.class, DEFAULT_INSTANCE);
    }
}
