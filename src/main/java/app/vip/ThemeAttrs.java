/*
 * Holds two one-element int arrays, named for theme and tint ids.
 */
package app.vip;

abstract public class ThemeAttrs {
    public static final int[] themeIds = {
            2130969499
    };

    public static final int[] tintIds = {
            2130969645
    };
}
