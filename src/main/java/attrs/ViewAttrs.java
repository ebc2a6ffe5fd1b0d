package attrs;

import com.peldefen.keybox.R;

/**
 * Attribute sets read by position (obtainStyledAttributes) by the views of lib/ui/view.
 */
public abstract class ViewAttrs {
    /** TabVp2: 0 the height of the pager (layout_height). */
    public static final int[] TAB_VP2 = {android.R.attr.layout_height};
    /** TextViewWithError: 0 the message shown at first under the text (tips, as the other rows). */
    public static final int[] TEXT_VIEW_WITH_ERROR = {R.attr.tips};
}
