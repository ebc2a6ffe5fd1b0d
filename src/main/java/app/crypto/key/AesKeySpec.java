package app.crypto.key;

import java.security.SecureRandom;
import java.util.Objects;

import app.keybox.util.AesKeyHolder;

import me.jzn.core.cipher.AES128Coder;

/**
 * The app's AES helper over AES128Coder: mode 1 is ECB, mode 2 is CBC (PKCS5 padding both). The
 * key is cut or zero-padded to 16 bytes; without an iv, CBC uses a zero iv.
 */
public class AesKeySpec extends AES128Coder {
    public static final int MODE_ECB = 1;
    public static final int MODE_CBC = 2;

    private static final SecureRandom RANDOM = new SecureRandom();

    public AesKeySpec(byte[] key, int mode) {
        super(key, toCipherMode(mode));
    }

    public AesKeySpec(byte[] key, int mode, byte[] iv) {
        super(key, toCipherMode(mode), iv);
    }

    private static CipherMode toCipherMode(int mode) {
        switch (mode) {
            case MODE_ECB:
                return CipherMode.ECB;
            case MODE_CBC:
                return CipherMode.CBC;
            default:
                throw new IllegalArgumentException("unknown aes mode:" + mode);
        }
    }

    /** A fresh random 128-bit key. */
    public static byte[] randomKey() {
        byte[] key = new byte[16];
        RANDOM.nextBytes(key);
        return key;
    }

    /** Loads the app's shared AES key (AesKeyHolder) before a client uses it. */
    public static void init() {
        Objects.requireNonNull(AesKeyHolder.aesKey);
    }
}
