/*
 * Signs byte data with an RSA private key using SHA256withRSA. The key comes either directly or
 * from a keystore entry through KeyStoreUtil, and is stored by BaseRsa. The stored key is cast
 * back to PrivateKey when signing. Checked JCA failures are rethrown as the unchecked
 * UnableToRunHereException.
 */
package me.jzn.core.cipher.rsa;

import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;

import me.jzn.core.exceptions.UnableToRunHereException;
import me.jzn.core.utils.KeyStoreUtil;

public class RsaPrivKeyCoder extends BaseRsa {
	

	public RsaPrivKeyCoder(KeyStore keystore, String alias, char[] password) {
		super(KeyStoreUtil.getPrivKeyFromKeystore(keystore, alias, password));
	}
	
	public RsaPrivKeyCoder(PrivateKey privKey){
		super(privKey);
	}
	
	public byte[] sign(byte[] data){
		try {//SHA256withRSA
			// A fresh Signature is created on every call, so separate calls share no signer state.
			Signature instance = Signature.getInstance("SHA256withRSA");
			instance.initSign((PrivateKey)key);
			instance.update(data);
			return instance.sign();
		} catch (NoSuchAlgorithmException | InvalidKeyException
				| SignatureException e) {
			throw new UnableToRunHereException(e);
		}
	}
}
