/*
 * Lenient number parsing in which null or empty text yields 0, plus element-wise array conversions
 * that narrow each value with a Java cast.
 */
package me.xqs.alib.utils;

public class NumUtil {

    public final static float parseFloat(String s) {
        // Only null and length 0 are special; malformed text still throws NumberFormatException.
        if (s == null || s.length() == 0) {
            return 0;
        }
        return Float.parseFloat(s);
    }

    public final static double parseDouble(String s) {
        if (s == null || s.length() == 0) {
            return 0;
        }
        return Double.parseDouble(s);
    }

    public final static int parseInt(String s) {
        if (s == null || s.length() == 0) {
            return 0;
        }
        return Integer.parseInt(s);
    }

    public static <T> float[] toFloatArr(double[] d) {
        float[] f = new float[d.length];
        for (int i = 0; i < d.length; i++) {
            // Narrowing rounds to the nearest float, and values beyond float range become
            // infinity.
            f[i] = (float) d[i];
        }
        return f;
    }

    public static <T> int[] toIntArr(float[] d) {
        int[] f = new int[d.length];
        for (int i = 0; i < d.length; i++) {
            // The cast truncates toward zero, so 2.7 becomes 2 and -2.7 becomes -2. NaN becomes 0,
            // and out-of-range values clamp to Integer.MIN_VALUE or MAX_VALUE.
            f[i] = (int) d[i];
        }
        return f;
    }

    public static <T> int[] toIntArr(double[] d) {
        int[] f = new int[d.length];
        for (int i = 0; i < d.length; i++) {
            f[i] = (int) d[i];
        }
        return f;
    }
}
