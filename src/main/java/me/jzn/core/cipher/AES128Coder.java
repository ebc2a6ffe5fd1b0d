/*
 * Supplies genCipher for AES with a 16-byte key in ECB or CBC mode, so the inherited encrypt,
 * decrypt and stream methods each get a newly built, initialised Cipher. Key and IV bytes are
 * padded or cut to 16 bytes at construction. The private no-argument constructor generates a
 * random key instead and uses ECB.
 */
package me.jzn.core.cipher;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.exceptions.UnableToRunHereException;

/**
 * AES/CBC/PKCS5Padding 加密模式
 * AES/ECB/PKCS5Padding	加密模式
 */
public class AES128Coder extends BaseCipherCoder {
    /**
     * Created on the first getDefault call and returned by every later call, so its random key
     * lasts as long as the process.
     */
    private static AES128Coder defaultInstance;
    private static final String KEY_TYPE = "AES";
    private static final String AES_ECB = "AES/ECB/PKCS5Padding";
    private static final String AES_CBC = "AES/CBC/PKCS5Padding";

    private Key key;
    private CipherMode cipherMode;
    private byte[] cbcIv;

    @Deprecated
    public static AES128Coder getDefault() {
        if (defaultInstance == null) defaultInstance = new AES128Coder();
        return defaultInstance;
    }

    @Deprecated
    public AES128Coder(byte[] keyBytes) {
        this(keyBytes, CipherMode.ECB);
    }

    public AES128Coder(byte[] keyBytes, CipherMode cipherMode) {
        // Passes a new 16-byte array as the IV, which the CBC branch below keeps as it is and ECB
        // mode ignores.
        this(keyBytes, cipherMode, new byte[16]);
    }

    public AES128Coder(byte[] keyBytes, CipherMode cipherMode, byte[] iv) {
        // A key shorter than 16 bytes is copied into the start of a 16-byte array, so a 10-byte
        // key fills bytes 0 to 9; a longer key keeps only its first 16 bytes.
        byte[] tmp;
        if (keyBytes.length < 16) {
            tmp = new byte[16];
            System.arraycopy(keyBytes, 0, tmp, 0, keyBytes.length);
        } else if (keyBytes.length >= 16) {
            tmp = Arrays.copyOf(keyBytes, 16);
        } else {
            tmp = keyBytes;
        }
        this.key = new SecretKeySpec(tmp, KEY_TYPE);
        this.cipherMode = cipherMode;
        // The IV is stored only in CBC mode, padded or cut to 16 bytes like the key; in ECB mode
        // cbcIv stays null and genCipher never reads it.
        if (cipherMode == CipherMode.CBC) {
            if (iv.length < 16) {
                tmp = new byte[16];
                System.arraycopy(iv, 0, tmp, 0, iv.length);
            } else if (iv.length > 16) {
                tmp = Arrays.copyOf(iv, 16);
            } else {
                tmp = iv;
            }
            this.cbcIv = tmp;
        }
    }

    @Deprecated
    private AES128Coder() {
        key = getDefaultKey();
        cipherMode = CipherMode.ECB;
    }

    /**
     * Generates a random AES key with KeyGenerator and wraps its encoded bytes; a missing AES
     * algorithm throws UnableToRunHereException.
     */
    private Key getDefaultKey() {
        Key key;
        try {
            SecureRandom secureRandom = new SecureRandom();
            secureRandom.setSeed(new byte[]{});
            KeyGenerator generator = KeyGenerator.getInstance(KEY_TYPE);
            generator.init(secureRandom);
            SecretKey secretKey = generator.generateKey();
            byte[] keyBytes = secretKey.getEncoded();
            key = new SecretKeySpec(keyBytes, KEY_TYPE);
        } catch (NoSuchAlgorithmException e) {
            throw new UnableToRunHereException(e);
        }
        return key;
    }

    @Override
    protected Cipher genCipher(int mode) {
        Cipher cipher;
        try {
            if (cipherMode == CipherMode.CBC) {
                cipher = Cipher.getInstance(AES_CBC);
                IvParameterSpec iv = new IvParameterSpec(cbcIv);
                cipher.init(mode, key, iv);
            } else if (cipherMode == CipherMode.ECB) {
                cipher = Cipher.getInstance(AES_ECB);
                cipher.init(mode, key);
            } else {
                throw new IllegalArgumentException("unkown mode:"+ cipherMode);
            }
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException e) {
            throw new ShouldNotRunHereException(e);
        }
        return cipher;
    }

}
