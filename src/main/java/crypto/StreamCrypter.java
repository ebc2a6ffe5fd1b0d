/*
 * Contract for stream encryption with associated data: decrypt wraps an input stream, and encrypt
 * wraps a file output stream.
 */
package crypto;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;

public interface StreamCrypter {

    InputStream decrypt(InputStream in, byte[] aad);

    OutputStream encrypt(FileOutputStream fos, byte[] aad)
            throws IOException, InvalidKeyException;
}
