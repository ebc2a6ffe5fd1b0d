/*
 * Groups fixed arrays of attribute ids that mix framework attributes with the app's own. The class
 * is abstract and has only static final fields, so it serves purely as a holder. Several arrays
 * repeat ids such as text and textSize at different positions.
 */
package app.ui.actions;

import com.peldefen.keybox.R;

public abstract class StyleableAttrs {

    public final static int[] basicAttrs = {android.R.attr.autoLink, android.R.attr.text};
    public final static int[] textAttrs = {android.R.attr.editable};
    public final static int[] sizeAttrs = {android.R.attr.textSize, android.R.attr.text, android.R.attr.hint, android.R.attr.singleLine, android.R.attr.inputType};
    public final static int[] layoutAttrs = {android.R.attr.textSize, android.R.attr.tint, android.R.attr.text, android.R.attr.hint, android.R.attr.editable, android.R.attr.autofillHints, android.R.attr.importantForAutofill, R.attr.passwordLevel,
            R.attr.enableCopy};

    public final static int[] gravityAttrs = {R.attr.radioItems};

    public final static int[] imageAttrs = {android.R.attr.label, android.R.attr.layout_height, android.R.attr.required, 2130969228};
}
