/*
 * Formats ordered-list item numbers and reads an ol element's list type. typToString dispatches on
 * the type to helpers that each fall back to decimal digits outside the range they cover.
 * attrToOlType reaches into the parser's current element through field reads by name to get its
 * attributes. It checks the type attribute first and then a style attribute.
 */
package me.jzn.frwext.base.misc.tvhtml;

import me.jzn.core.utils.ClzUtil;
import me.jzn.core.utils.StrUtil;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

/**
 * 有序列表标记工具
 *
 */
class InnerOLTagUtil {
    /**
     * 用于自定义标签定义序列结构与各类标记
     */
    public enum OlType {
        /**
         * String = N
         */
        num,
        /**
         * String = String.valueOf((char)(N-1)+97)
         */
        a,
        /**
         * String = String.valueOf((char)(N-1)+65)
         */
        A,
        /**
         * String = "i"*N
         */
        i,
        /**
         * String = "I"*N
         */
        I,
        /**
         * String = chinese number(1-99)
         */
        一
    }

    /**
     * A null type, or num, yields decimal digits.
     */
    public static String typToString(OlType type, int num) {
        if (type == null) {
            return Integer.toString(num);
        }
        switch (type) {
            case a:
                return num2a(true, num);
            case A:
                return num2a(false, num);
            case i:
                return num2i(true, num);
            case I:
                return num2i(false, num);
            case 一:
                return numToZh(num);
        }
        return Integer.toString(num);
    }

    /**
     * Indexed by digit value. Index 10 holds the character for ten, so 1 to 10 each map straight
     * to one entry.
     */
    private static final char[] NUM_ZH = { '零', '一', '二', '三', '四', '五', '六', '七', '八', '九', '十' };

    private static final String numToZh(int num) {
        if (num < 1 || num > 99) {
            return Integer.toString(num);
        }
        // Tracing the cases: 7 gives entry 7; 20 gives entry 2 followed by ten; 15 gives ten
        // followed by entry 5; 35 gives entry 3, then ten, then entry 5.
        if (num < 11) {
            return Character.toString(NUM_ZH[num]);
        }
        int idx1 = num % 10;
        if (idx1 == 0) {
            return NUM_ZH[num / 10] + "十";
        }
        if (num < 20) {
            return "十" + NUM_ZH[num - 10];
        }
        return NUM_ZH[num / 10] + "十" + NUM_ZH[idx1];
    }

    /**
     * Only 1 to 26 map to a letter: number n becomes the character n - 1 places after the base
     * code chosen by case. Any other number returns decimal digits.
     */
    private static final String num2a(boolean toLowCase, int num) {
        if (num < 1 || num > 26) {
            return Integer.toString(num);
        }
        return Character.toString((char) ((toLowCase ? 97 : 65) + (num - 1)));
    }

    /**
     * Covers only 1 to 3 by repeating the letter n times, so 3 gives "iii". 4 and above return
     * digits, so 4 gives "4".
     */
    private static final String num2i(boolean toLowCase, int num) {
        if (num < 1 || num > 3) {
            return Integer.toString(num);
        }

        StringBuilder sb = new StringBuilder(3);
        int ch = toLowCase ? 'i' : 'I';
        for (int i = 0; i < num; i++) {
            sb.append((char) ch);
        }
        return sb.toString();
    }

    public static OlType attrToOlType(XMLReader xmlReader) {
        // If the reader's current element or its attributes cannot be read by field name, the
        // result is null and the list is numbered with digits.
        Object elm = ClzUtil.getField(xmlReader, "theNewElement");
        if (elm == null) {
            return null;
        }
        Attributes atts = (Attributes) ClzUtil.getField(elm, "theAtts");
        if (atts == null) {
            return null;
        }

        // The type attribute must match an enum constant exactly, case included, such as "a" or
        // "I". A value that is present but does not match returns null without checking style.
        String type = atts.getValue("", "type");
        if (type != null) {
            try {
                return OlType.valueOf(type);
            } catch (IllegalArgumentException e) {
                // 不认识的type（如"1"）按数字处理
                return null;
            }
        }

        String style = atts.getValue("", "style");
        if (style == null) {
            return null;
        }

        // Only the first two colon-separated pieces are read. "list-style-type: cjk-ideographic;"
        // gives key "list-style-type" and value "cjk-ideographic", but any later declaration stays
        // in the value and the match fails.
        String[] kv = style.split(":");
        if (kv.length < 2) {
            return null;
        }
        String key = StrUtil.trim(kv[0]);
        String v = StrUtil.trim(kv[1]).replace(";", "");
        if ("list-style-type".equals(key) && "cjk-ideographic".equals(v)) {
            return OlType.一;
        }

        return null;
    }
}
