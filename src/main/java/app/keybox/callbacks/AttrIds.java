/*
 * Holds two constant attribute id arrays that combine platform attributes with the app's own tips
 * attribute.
 */
package app.keybox.callbacks;

import com.peldefen.keybox.R;

// styleable attribute id arrays
public abstract class AttrIds {

    public static final int[] viewAttrIds = new int[]{
            android.R.attr.checked,
            android.R.attr.tint,
            android.R.attr.text,
            android.R.attr.drawableTint,
            R.attr.tips,
    };

    /**
     * Differs from the view array by adding drawableLeft and leaving out checked and tint.
     */
    public static final int[] themeAttrIds = new int[]{
            android.R.attr.text,
            android.R.attr.drawableLeft,
            android.R.attr.drawableTint,
            R.attr.tips,
    };

}
