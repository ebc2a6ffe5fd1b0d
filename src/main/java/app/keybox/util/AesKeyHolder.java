/*
 * Holds one AES key, built once when the class loads from the SHA-256 hash of a fixed string, with
 * the same hash bytes passed as both byte arguments.
 */
package app.keybox.util;

import me.jzn.core.utils.HashUtil;
import java.nio.charset.StandardCharsets;

import app.crypto.key.AesKeySpec;



/** keybox的通用的aes key */
public abstract class AesKeyHolder {
    public final static AesKeySpec aesKey;

    static {
        byte[] buf = HashUtil.hash(HashUtil.HashType.SHA256, "KEYBOX".getBytes(StandardCharsets.UTF_8));
        aesKey = new AesKeySpec(buf, 2, buf);
    }
}
