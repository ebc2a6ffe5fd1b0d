/*
 * Shortens strings to a maximum width with a trailing ellipsis: null or empty input comes back
 * unchanged, widths under 4 are rejected, strings that fit are returned as is, and longer ones
 * keep their first width minus 3 characters followed by "...".
 */
package app.strings;

import java.lang.reflect.Array;
import java.util.regex.Pattern;

public abstract class Abbreviator {
    public static final int START;

    static {
        START = 0;
        Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
    }

    // Shortens str to at most maxWidth characters, marking the cut part with "..."
    public static String abbreviate(int maxWidth, String str) {
        CharSequence[] parts = {str, "..."};
        if (Array.getLength(parts) != 0) {
            for (int index = 0; index < 2; index++) {
                CharSequence part = parts[index];
                // This check runs before the width check, so null or empty input returns even for
                // a width below 4.
                if (part == null || part.length() == 0) {
                    return str;
                }
            }
        }
        // Four is the ellipsis plus at least one kept character.
        if (maxWidth < 4) {
            String message = String.format("Minimum abbreviation width is %d", Integer.valueOf(4));
            throw new IllegalArgumentException(message);
        }
        int length = str.length();
        if (length <= maxWidth) {
            return str;
        }
        int offset;
        if (length < 0) {
            offset = length;
        } else {
            offset = 0;
        }
        int width = maxWidth - 3;
        if (length - offset < width) {
            offset = length - width;
        }
        if (offset <= 4) {
            // E.g. width 8 and abcdefghijkl give abcde..., exactly 8 characters.
            return str.substring(0, width).concat("...");
        }
        if (maxWidth < 7) {
            String message = String.format("Minimum abbreviation width with offset is %d", Integer.valueOf(7));
            throw new IllegalArgumentException(message);
        }
        if (maxWidth + offset - 3 < length) {
            return "..." + abbreviate(width, str.substring(offset));
        }
        return "...".concat(str.substring(length - width));
    }
}
