/*
 * Holds three fixed arrays of attribute resource ids, platform and app ones, in the form
 * styled-attribute lookups take; entry order is lookup index order.
 */
package app.patternlock;

import com.peldefen.keybox.R;

public abstract class StyleableAttrs {
    public final static int[] styleableMain = new int[]{
            android.R.attr.showDividers,
            android.R.attr.dividerPadding
    };

    public final static int[] styleableCustom = new int[]{
            R.attr.compoundDrawableSize,
    };

    public final static int[] styleableExtra = new int[]{
            android.R.attr.label,
            android.R.attr.text,
    };
}
