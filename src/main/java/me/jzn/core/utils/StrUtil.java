package me.jzn.core.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import me.jzn.core.exceptions.UnableToRunHereException;

public final class StrUtil {

    public static final String SPACE_STR = " ";
    public static final char SPACE_CH = ' ';
    public static final char SPACE_ZH = '　';

    public static final String UTF8 = "UTF-8";
    /**
     * Holds ISO-8859-1, not US-ASCII: one byte per char, and getBytes encodes chars above 255 as
     * '?'.
     */
    public static final String ASCII = "ISO-8859-1";
    public static final Charset CS_UTF8 = Charset.forName(UTF8);
    public static final Charset CS_ASCII = Charset.forName(ASCII);

    public static byte[] bytesUtf8(String str) {
        return str.getBytes(CS_UTF8);
    }

    public static byte[] bytesAscii(String str) {
        return str.getBytes(CS_ASCII);
    }

    public static String newUtf8(byte[] bytes) {
        return new String(bytes, CS_UTF8);
    }

    public static String newAscii(byte[] bytes) {
        return new String(bytes, CS_ASCII);
    }

    public static byte[] getBytes(String str, String csn) {
        return str.getBytes(Charset.forName(csn));
    }

    public static byte[] getBytes(String str, Charset cs) {
        return str.getBytes(cs);
    }

    public static String newString(byte[] bytes, Charset cs) {
        return new String(bytes, cs);
    }

    public static String urlEncUtf8(String str) {
        return urlEnc(str, UTF8);
    }

    public static String urlDecUtf8(String str) {
        return urlDec(str, UTF8);
    }

    public static String urlEnc(String str, String enc) {
        try {
            // URLEncoder turns spaces into '+', and urlDec turns '+' back into a space.
            return URLEncoder.encode(str, enc);
        } catch (UnsupportedEncodingException e) {
            throw new UnableToRunHereException(e);
        }
    }

    public static String urlDec(String str, String enc) {
        try {
            return URLDecoder.decode(str, enc);
        } catch (UnsupportedEncodingException e) {
            throw new UnableToRunHereException(e);
        }
    }
    /**
     * 解码unicode字符串
     *
     * @param u16 要解码的字符串
     * @return 解码后的新字符串
     */
    public static String decodeU16(String u16) {
        // A string without any backslash-u escape is returned as is, without copying.
        if (!u16.contains("\\u")) return u16;
        StringBuilder sb = new StringBuilder(u16.length());
        int eu = 0;
        int su;
        do {
            su = u16.indexOf("\\u", eu);
            if (su >= 0) {
                // Exactly four characters after each backslash-u are read as hex, so a non-hex one
                // makes parseInt throw NumberFormatException.
                char ch = (char) Integer.parseInt(u16.substring(su + 2, su + 6), 16);
                sb.append(u16.substring(eu, su));
                sb.append(ch);
                eu = su + 6;
            } else {
                sb.append(u16.substring(eu, u16.length()));
                break;
            }
        } while (eu < u16.length());
        return sb.toString();
    }

    public static String[] toStringArray(Object... arr) {
        // Unlike ListUtil, a null array gives null here, and null elements stay null in the
        // result.
        if (arr == null) return null;
        String[] strArr = new String[arr.length];
        final int len = arr.length;
        Object now;
        for (int i = 0; i < len; i++) {
            now = arr[i];
            if (now != null) {
                strArr[i] = arr[i].toString();
            }
        }
        return strArr;
    }

    /**
     * 判断字符串是否是纯数字（不包含其他符号）
     *
     * @param string 要测试的字符串
     * @return 测试结果
     */
    public static boolean isDigit(String string) {
        // An empty string has no chars to reject and so returns true; only ASCII 0 to 9 count as
        // digits.
        char[] cs = string.toCharArray();
        for (char c : cs) {
            if (c < '0' || c > '9') return false;
        }
        return true;
    }

    public static String lowFirstChar(final String s) {
        return s.length() > 0 ? s.substring(0, 1).toLowerCase() + s.substring(1) : s;
    }

    /**
     * 获取指定子字符串的索引范围内的父字符串数据
     *
     * @param s 父字符串
     * @param start 开始字符
     * @param end 结束字符
     * @param inclusive 是否包含开始字符
     * @return 子字符串
     */
    public static String subString(String s, String start, String end, boolean inclusive) {
        int len = s.length();
        int sIdx = 0;
        int eIdx = len;
        if (start != null) {
            // inclusive only decides whether the start marker is kept, and the end marker is never
            // included; the end is searched from sIdx. For "key=val;" with "=", ";" and inclusive
            // false, sIdx is 4 and eIdx is 7, giving "val".
            sIdx = s.indexOf(start);
            if (sIdx < 0) return null;
            if (!inclusive) {
                sIdx += start.length();
            }
        }
        if (end != null) {
            eIdx = s.indexOf(end, sIdx);
        }
        return s.substring(sIdx, eIdx);
    }

    public static String subString(String base, int s, int e) {
        int length = base.length();
        // Negative indices count from the end: "hello" with -3 and -1 becomes 2 and 4, giving
        // "ll".
        if (s < 0) s += length;
        if (e < 0) e += length;
        return base.substring(s, e);
    }

    /**
     * 返回指定字符中最近出现的字符索引
     *
     * @param str 要比较的目标字符串
     * @param sIdx 在目标字符串中的开始查找索引
     * @param nexts 要查找的字符们
     * @return 旁边极近的字符索引值(-1=没找到)
     */
    public static int nextIdx(String str, int sIdx, char... nexts) {
        final int ns = str.length();
        // Returns the first position at or after sIdx that holds any listed char; with no chars
        // given it returns -1.
        for (int i = sIdx; i < ns; i++) {
            final char now = str.charAt(i);
            for (char next : nexts) {
                if (now == next) return i;
            }
        }
        return -1;
    }

    public static String trim(CharSequence seq) {
        if (seq != null) {
            // String.trim strips chars up to ' '; an empty result becomes null, as does null
            // input.
            seq = seq.toString().trim();
            if (seq.length() > 0) {
                return seq.toString();
            }
        }
        return null;
    }

    public static String removeBlanks(CharSequence str) {
        if (str != null) {
            //注意 是\\s 不是\s
            str = str.toString().replaceAll("\\s", "");
            if (str.length() > 0) return str.toString();
        }
        return null;
    }

    public static boolean endsWithAny(final String str, final String... any) {
        for (String suffix : any) {
            if (str.endsWith(suffix)) return true;
        }
        return false;
    }

    public static boolean startsWithAny(final String str, final String... any) {
        for (String prefix : any) {
            if (str.startsWith(prefix)) return true;
        }
        return false;
    }

    public static boolean isWhite(final char c) {
        // isSpaceChar adds Unicode space separators such as the no-break space, which isWhitespace
        // rejects.
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static boolean isChinese(char ch) {
        return ch >= 19968 && ch <= 40869;
    }

    public static boolean isEnOrDigit(char ch) {
        return ((ch >= '0') && (ch <= '9')) ||
                ((ch >= 'a') && (ch <= 'z')) ||
                ((ch >= 'A') && (ch <= 'Z'));
    }
}
