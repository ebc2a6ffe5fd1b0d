/*
 * String helpers built on one indexOf: contains, replace and substringAfter all search with it,
 * case-sensitively. indexOf uses String.indexOf in the plain case, and otherwise tries each start
 * index in turn, comparing characters with optional case folding.
 */
package text;

import kotlin.ranges.IntProgression;

public abstract class StringFuncsKt extends StringSupport {
    /**
     * The text searched is the second argument and the pattern is the first.
     */
    public static boolean contains(String other, CharSequence sequence) {
        return indexOf(sequence, other, 0, false) >= 0;
    }

    /**
     * Returns the first index at or after startIndex where other matches, or -1; a negative
     * startIndex counts as 0. Example indexOf("Hello", "LL", 0, true): starts 0 and 1 fail, and
     * start 2 compares "ll" with "LL" ignoring case, so it returns 2.
     */
    public static final int indexOf(CharSequence sequence, String other, int startIndex, boolean ignoreCase) {
        if (!ignoreCase && sequence instanceof String) {
            return ((String) sequence).indexOf(other, startIndex);
        }
        int length = sequence.length();
        startIndex = startIndex < 0 ? 0 : startIndex;
        int sequenceLength;
        IntProgression indices = IntProgression.Companion.fromClosedRange(startIndex,
                length > (sequenceLength = sequence.length()) ? sequenceLength : length, 1);
        // last equals the sequence length, so the final start tried is the end of the text, where
        // only an empty pattern can match. A startIndex past the end tries nothing and gives -1.
        int last = indices.getLast();
        if (sequence instanceof String) {
            if (startIndex <= last) {
                while (true) {
                    String text = (String) sequence;
                    int otherLength = other.length();
                    boolean matches;
                    if (!ignoreCase) {
                        matches = other.regionMatches(0, text, startIndex, otherLength);
                    } else {
                        matches = other.regionMatches(ignoreCase, 0, text, startIndex, otherLength);
                    }
                    if (matches) {
                        return startIndex;
                    }
                    if (startIndex == last) {
                        return -1;
                    }
                    startIndex++;
                }
            }
        } else {
            if (startIndex <= last) {
                while (true) {
                    int otherLength = other.length();
                    // The pattern must fit between startIndex and the end of the sequence; if it
                    // does not, that start simply fails.
                    if (startIndex >= 0 && other.length() - otherLength >= 0
                            && startIndex <= sequence.length() - otherLength) {
                        int offset = 0;
                        while (true) {
                            if (offset >= otherLength) {
                                return startIndex;
                            }
                            char expected = other.charAt(offset);
                            char actual = sequence.charAt(startIndex + offset);
                            boolean same;
                            if (expected != actual) {
                                // Characters match when they are equal, when their upper-case
                                // forms are equal, or when the lower-case forms of those are
                                // equal.
                                if (ignoreCase) {
                                    char upperExpected = Character.toUpperCase(expected);
                                    char upperActual = Character.toUpperCase(actual);
                                    same = upperExpected == upperActual
                                            || Character.toLowerCase(upperExpected) == Character.toLowerCase(upperActual);
                                } else {
                                    same = false;
                                }
                            } else {
                                same = true;
                            }
                            if (!same) {
                                break;
                            }
                            offset++;
                        }
                    }
                    if (startIndex == last) {
                        return -1;
                    }
                    startIndex++;
                }
            }
        }
        return -1;
    }

    /**
     * Returns true for an empty sequence. A character counts as blank when it is Java whitespace
     * or a Unicode space character, so a no-break space counts as blank too.
     */
    public static boolean isBlank(CharSequence sequence) {
        for (int i = 0; i < sequence.length(); i++) {
            char ch = sequence.charAt(i);
            if (!Character.isWhitespace(ch) && !Character.isSpaceChar(ch)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Replaces every non-overlapping occurrence from left to right. Example replace("a-b-c", "-",
     * "+"): matches at 1 and 3 give "a+b+c".
     */
    public static String replace(String text, String oldValue, String newValue) {
        int index = indexOf(text, oldValue, 0, false);
        if (index < 0) {
            return text;
        }
        int searchStrLength = oldValue.length();
        int searchStep = 1;
        if (searchStrLength >= 1) {
            searchStep = searchStrLength;
        }
        // The capacity is only a first size hint and the builder grows as needed. A negative sum
        // can only come from int overflow.
        int remainingLength = text.length() - searchStrLength;
        int capacity = newValue.length() + remainingLength;
        if (capacity < 0) {
            throw new OutOfMemoryError();
        }
        StringBuilder builder = new StringBuilder(capacity);
        int startIndex = 0;
        while (true) {
            builder = builder.append(text, startIndex, index).append(newValue);
            startIndex = index + searchStrLength;
            if (index < text.length()) {
                // The search resumes after the match, or one character past it for an empty
                // pattern, so matches never overlap. With an empty pattern, replace("ab", "", "-")
                // gives "-a-b-".
                index = indexOf(text, oldValue, index + searchStep, false);
                if (index > 0) {
                    continue;
                }
            }
            return builder.append(text, startIndex, text.length()).toString();
        }
    }

    /**
     * Returns the part after the first delimiter, or the whole text when the delimiter is absent.
     * Example substringAfter("key=value", "=") finds index 3 and returns "value".
     */
    public static String substringAfter(String text, String delimiter) {
        int index = indexOf(text, delimiter, 0, false);
        if (index == -1) {
            return text;
        }
        return text.substring(delimiter.length() + index, text.length());
    }
}
