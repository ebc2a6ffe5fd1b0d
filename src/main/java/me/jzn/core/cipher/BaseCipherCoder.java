/*
 * Base for symmetric coders: subclasses supply genCipher, and each public method asks it for a new
 * Cipher in encrypt or decrypt mode, so no cipher state is shared between calls or streams. Any
 * failure, such as a wrong key or bad padding during decryption, comes back as
 * ShouldNotRunHereException.
 */
package me.jzn.core.cipher;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import me.jzn.core.exceptions.ShouldNotRunHereException;

public abstract class BaseCipherCoder {
    /**
     * 加密模式,注意每个平台支持模式不一致导致数据出错
     */
    public enum CipherMode {
        @Deprecated ECB,
        CBC,
    }

    /**
     * 对称性加密
     */
    public final byte[] decrypt(byte[] pwd) {
        try {
            // Processes the whole array in one doFinal call, so the input must be a complete
            // ciphertext.
            return genCipher(Cipher.DECRYPT_MODE).doFinal(pwd);
        } catch (Exception e) {
            throw new ShouldNotRunHereException(e);
        }
    }

    public final byte[] encrypt(byte[] pwd) {
        try {
            return genCipher(Cipher.ENCRYPT_MODE).doFinal(pwd);
        } catch (Exception e) {
            throw new ShouldNotRunHereException(e);
        }
    }

    /**
     * Encrypts whatever is written to out; the caller must close the returned stream so the final
     * padded block is written.
     */
    public final CipherOutputStream toOutputStream(OutputStream out) {
        try {
            Cipher cipher = genCipher(Cipher.ENCRYPT_MODE);
            return new CipherOutputStream(out, cipher);
        } catch (Exception e) {
            throw new ShouldNotRunHereException(e);
        }
    }

    public final CipherInputStream fromInputStream(InputStream in) {
        try {
            Cipher cipher = genCipher(Cipher.DECRYPT_MODE);
            return new CipherInputStream(in, cipher);
        } catch (Exception e) {
            throw new ShouldNotRunHereException(e);
        }
    }

    protected abstract Cipher genCipher(int mode);

    /**
     * Returns the encoded bytes of a new random key for the named algorithm, such as "AES"; an
     * unknown name throws ShouldNotRunHereException.
     */
    protected static byte[] commGenRandomKey(String keyAlg) {
        try {
            SecureRandom secure = new SecureRandom();
            secure.setSeed(new byte[]{});
            KeyGenerator generator = KeyGenerator.getInstance(keyAlg);
            generator.init(secure);
            SecretKey key = generator.generateKey();
            return key.getEncoded();
        } catch (NoSuchAlgorithmException e) {
            throw new ShouldNotRunHereException("", e);
        }
    }
}
