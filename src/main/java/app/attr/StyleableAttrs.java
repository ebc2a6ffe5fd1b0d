/*
 * Holds attribute-id arrays in the form Context.obtainStyledAttributes takes, mixing framework
 * android.R.attr ids with app R.attr ids; a TypedArray read with one of them is indexed by each
 * id's position in that array.
 */
package app.attr;

import com.peldefen.keybox.R;

public abstract class StyleableAttrs {
    public static final int[] attrsA = {R.attr.showArrow};
    /**
     * Indexes follow this order, e.g. strikeThrough is index 6 and textBg index 8.
     */
    public static final int[] attrsB = {android.R.attr.label, android.R.attr.typeface, android.R.attr.orientation, android.R.attr.background, android.R.attr.text, android.R.attr.showDividers, R.attr.strikeThrough, R.attr.keepWidth, R.attr.textBg};
    public static final int[] attrsC = {R.attr.href};
    public static final int[] attrsD = {android.R.attr.label, android.R.attr.text};
    public static final int[] attrsE = {android.R.attr.label, android.R.attr.checked};
    public static final int[] attrsF = {R.attr.leftIconTint, R.attr.href, R.attr.showArrow};
    public static final int[] attrsG = {R.attr.agreementHref, 2130969023, R.attr.privacyHref};
}
