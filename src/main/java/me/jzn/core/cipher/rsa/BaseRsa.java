/*
 * Builds an RSA cipher with PKCS#1 padding over one key for the base coder. A new cipher is
 * created on each call, and any failure becomes unchecked.
 */
package me.jzn.core.cipher.rsa;

import java.security.Key;

import javax.crypto.Cipher;

import me.jzn.core.cipher.BaseCipherCoder;
import me.jzn.core.exceptions.UnableToRunHereException;

/**
 * RSA/ECB/PKCS1Padding,用公钥或私钥加解密
 */
public abstract class BaseRsa extends BaseCipherCoder {
	protected final Key key;

	protected BaseRsa(Key key) {
		this.key = key;
	}

	@Override
	protected Cipher genCipher(int mode) {
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			// This fails when the mode does not suit the key, for example decrypting with a key
			// that cannot be used for it.
			cipher.init(mode, key);
			return cipher;
		} catch (Exception e) {
			throw new UnableToRunHereException(e);
		}
	}
}
