/*
 * Integer helpers for grid row counts and for aspect-preserving downscaling.
 */
package me.jzn.core.utils;

public class MathUtil {

    public final static int calRow(int total, int perRowCount) {
        // Ceiling division: total 10 with 3 per row gives 3 + 1 = 4 rows; a perRowCount of 0
        // throws ArithmeticException.
        return total / perRowCount + ((total % perRowCount == 0) ? 0 : 1);
    }

    /**
     * 限制图像的宽高在一定的像素之内
     *
     * @param maxSize 最大像素
     * @param w 原宽度
     * @param h 原高度
     * @return 限制后的宽高
     */
    public final static int[] calScaleDownWH(int maxSize, int w, int h) {
        int maxWH = Math.max(w, h);
        if (maxWH > maxSize) {
            if (maxWH == w) {
                // Multiplies before dividing, then truncates: maxSize 100, w 400, h 200 gives h 50
                // and w 100.
                h = (h * maxSize / w);
                w = maxSize;
            } else if (maxWH == h) {
                w = (w * maxSize / h);
                h = maxSize;
            }
        }
        return new int[]{w, h};
    }
}
