package me.xqs.core.utils;

import java.nio.charset.Charset;

/**
 * String工具类
 */
public final class StrUtil {

    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static byte[] bytesUtf8(String string) {
        return string.getBytes(UTF_8);
    }

    public static String newUtf8(byte[] bytes) {
        return new String(bytes, UTF_8);
    }

    public static byte[] getBytes(String string, String charsetName) {
        return string.getBytes(Charset.forName(charsetName));
    }

    public static String newString(byte[] bytes, String charsetName) {
        return new String(bytes, Charset.forName(charsetName));
    }

    /**
     * Empty input is returned unchanged, and only the first char is lowered, so "URL" becomes
     * "uRL".
     */
    public static String lowFirstChar(String str) {
        if (str.length() > 0) {
            str = str.substring(0, 1).toLowerCase() + str.substring(1);
        }
        return str;
    }

    /**
     * 截取字符串
     */
    public static String subString(String str, String startStr, String endStr) {
        // Cuts from the first startStr (kept) up to the first endStr (dropped). A null marker
        // means the start or end of the string. A missing startStr gives null; endStr must occur
        // after startStr, or substring throws. Example: "a[b]c" with "[" and "]" gives "[b".
        int startIndex = 0;
        int endIndex = str.length();

        if (startStr != null) {
            startIndex = str.indexOf(startStr);
            if (startIndex < 0) {
                return null;
            }
        }
        if (endStr != null) {
            endIndex = str.indexOf(endStr);
        }
        return str.substring(startIndex, endIndex);
    }

    /**
     * Blank input comes back as null, not "".
     */
    public static String trim(String str) {
        if (str != null) {
            str = str.trim();
            if (str.length() == 0) {
                str = null;
            }
        }
        return str;
    }

    public static boolean isChinese(final char ch) {
        return ch >= '\u4E00' && ch <= '\u9FA5';
    }
}
