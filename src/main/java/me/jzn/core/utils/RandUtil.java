/*
 * Generates random integers and strings from ThreadLocalRandom, drawing characters from fixed
 * alphabets. The string methods share innerRandString, which picks each character independently.
 */
package me.jzn.core.utils;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public class RandUtil {
    private static final char[] alpha = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    private static final char[] lower_safe = "abcdefghijkmnpqrstuvwxyz".toCharArray();
    private static final char[] upper_safe = "ABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();

    public static int randInt(int len) {
        if (len > 9)
            throw new IllegalArgumentException("the length of 'len' must be less than 9");
        final Random random = ThreadLocalRandom.current();
        // fLen is the leading digit, 1 to 9, so the result has exactly len digits: len 3 gives
        // fLen times 100 plus 0 to 99, which is 100 to 999.
        int fLen = random.nextInt(9) + 1;
        int baseFLen = (int) Math.pow(10, len - 1);
        return fLen * baseFLen + (int) Math.floor(random.nextInt(baseFLen));
    }

    public static String randNum(final int len) {
        final char chars[] = new char[len];
        final Random random = ThreadLocalRandom.current();
        // first digit is never '0'
        chars[0] = alpha[random.nextInt(9) + 1];
        for (int i = 1; i < len; i++) {
            // Only the first ten entries of alpha, the digits, are used here.
            chars[i] = alpha[random.nextInt(10)];
        }
        return new String(chars);
    }

    @Deprecated
    public static String randString(final int len) {
        return innerRandString(ThreadLocalRandom.current(), alpha, len);
    }

    public static String randLowerSafe(final int len) {
        return innerRandString(ThreadLocalRandom.current(), lower_safe, len);
    }

    public static String randUpperSafe(final int len) {
        return innerRandString(ThreadLocalRandom.current(), upper_safe, len);
    }

    private static final String innerRandString(Random random, char[] src, final int len) {
        final char chars[] = new char[len];
        final int srcLen = src.length;
        for (int i = 0; i < len; i++) {
            // Characters are drawn with replacement, so repeats are possible.
            chars[i] = src[random.nextInt(srcLen)];
        }
        return new String(chars);
    }

}
