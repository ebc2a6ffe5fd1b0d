package prefs;

import text.Charsets;

import util.Utils;

public abstract class KeyNames extends PreferenceStore {
    /**
     * Equal keys always give equal names, since only the key's UTF-8 bytes are used.
     */
    public static final String hashKey(String key) {
        return "a" + com.bumptech.glide.d.T(Utils.digest(1, key.getBytes(Charsets.UTF_8)));
    }
}
