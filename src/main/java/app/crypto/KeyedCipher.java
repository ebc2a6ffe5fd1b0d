/*
 * Declares one byte-array transform selected by an integer state, passing javax.crypto key,
 * parameter, padding and block-size failures to callers.
 */
package app.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public interface KeyedCipher {
    byte[] process(int state, byte[] input) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException;
}
