package io.buffer;

/**
 * The lowercase hex digits, index = digit value.
 */
public final class CharTable {
    public static final char[] chars = "0123456789abcdef".toCharArray();

    private CharTable() {
    }
}
