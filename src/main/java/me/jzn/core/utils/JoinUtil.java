/*
 * Joins elements into one string with Android TextUtils.join, using "," when no delimiter is
 * given.
 */
package me.jzn.core.utils;

import android.text.TextUtils;

/**
 * 目前使用TextUtils.join
 */

public class JoinUtil {
    private static final String DEFAULT_DELIMETER=",";
    public static String join(Iterable<?> elements) {
        return join(DEFAULT_DELIMETER, elements);
    }
    public static String join(Object ...elements) {
        return join(DEFAULT_DELIMETER, elements);
    }

    public static String join(String delimiter, Iterable<?> elements) {
        return TextUtils.join(delimiter,elements);
    }
    /**
     * A call whose first argument is a String, such as join("a", "b"), resolves to this overload
     * and uses that argument as the delimiter, giving "b".
     */
    public static String join(String delimiter, Object... elements) {
        return TextUtils.join(delimiter,elements);
    }
}
