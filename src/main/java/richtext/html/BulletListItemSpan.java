package richtext.html;

import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;

/** An item of a ul: a bullet, indented 20 px per nesting level below the first. */
public final class BulletListItemSpan extends ListItemSpan {

    @Override
    public Object[] createSpans(int nest) {
        // Nested bullets give back the gap that the outer bullet already takes.
        int gap = 10;
        if (nest > 1) {
            gap -= ListTagHandler.bulletSpan.getLeadingMargin(true);
            if (nest > 2) {
                gap -= (nest - 2) * 20;
            }
        }
        return new Object[]{new LeadingMarginSpan.Standard((nest - 1) * 20), new BulletSpan(gap)};
    }
}
