/*
 * Contract for one versioned export body: write data under a password, read it back, or decrypt a
 * stream to a string.
 */
package app.data3;

import com.peldefen.keybox.export.model.ExDatas;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;

public interface ExportFormat {
    void write(OutputStream out, String typeUrl, byte[] password, ExDatas data);
    String decrypt(InputStream in, byte[] password) throws InvalidKeyException;
    ExDatas read(InputStream in, byte[] password);
}
