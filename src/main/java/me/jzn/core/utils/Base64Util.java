/*
 * Base64 in Android's standard alphabet. DEFAULT breaks lines every 76 characters, and decode
 * accepts both forms.
 */
package me.jzn.core.utils;

import android.util.Base64;

public class Base64Util {

    /** @param noWrap true 时不插入换行 */
    public static String encode(byte[] data, boolean noWrap) {
        return Base64.encodeToString(data, noWrap ? Base64.NO_WRAP : Base64.DEFAULT);
    }

    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }
}
