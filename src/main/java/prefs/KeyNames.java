/*
 * Builds a storage key name from any key: the CRC32 hash of its UTF-8 bytes as text, prefixed with
 * "a".
 */
package prefs;

import me.jzn.core.utils.HashUtil;
import java.nio.charset.StandardCharsets;



public abstract class KeyNames extends PreferenceStore {
    public static final String hashKey(String key) {
        return "a" + com.bumptech.glide.AppGlobals.bytesToHex(HashUtil.hash(HashUtil.HashType.CRC32, key.getBytes(StandardCharsets.UTF_8)));
    }
}
