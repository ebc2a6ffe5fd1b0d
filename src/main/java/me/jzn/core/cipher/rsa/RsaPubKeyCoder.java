/*
 * RSA coder over a public key, using the shared BaseRsa cipher.
 */
package me.jzn.core.cipher.rsa;

import java.security.PublicKey;

public class RsaPubKeyCoder extends BaseRsa {

	public RsaPubKeyCoder(PublicKey pubKey) {
		super(pubKey);
	}
}
