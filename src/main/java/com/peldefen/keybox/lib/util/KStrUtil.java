/*
 * Small string helpers: one concatenates objects without separators, and the others split a line
 * at the first occurrence of a character.
 */
package com.peldefen.keybox.lib.util;

import java.util.Iterator;

public class KStrUtil {
    public static final <T> String join(Iterable<T> objects) {
        StringBuilder sb = new StringBuilder();
        Iterator<T> iter = objects.iterator();
        while (iter.hasNext()) {
            sb.append(iter.next());
        }
        return sb.toString();
    }

    /**
     * Returns the text before the first ch, so '=' in "k=v" gives "k". It returns null when ch is
     * absent or is the first character.
     */
    public static final String getPrefix(char ch, String line) {
        int index = line.indexOf(ch);
        if (index > 0) {
            return line.substring(0, index);
        }
        return null;
    }

    /**
     * Returns the text after the first ch, so "k=v" gives "v" and "a=b=c" gives "b=c". It returns
     * null under the same conditions as getPrefix.
     */
    public static final String getSufix(char ch, String line) {
        int index = line.indexOf(ch);
        if (index > 0) {
            return line.substring(index + 1);
        }
        return null;
    }
}
