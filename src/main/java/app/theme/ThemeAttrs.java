/*
 * Holds attribute id arrays for theme and layout lookups, each holding one attribute.
 */
package app.theme;

import com.peldefen.keybox.R;

public abstract class ThemeAttrs {
    public static final int[] themeAttrs={
            R.attr.my_keyTextAppearance
    };
    public static final int[] layoutAttrs={
            R.attr.balanceCount
    };
}
