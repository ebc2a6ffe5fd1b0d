package richtext.html;

import android.text.Editable;
import android.text.Spannable;

/**
 * One open list (ul or ol). While an item is open, the span itself marks in the text where the
 * item began; at the item's end it gives the spans that style the item.
 */
public abstract class ListItemSpan {

    /** Starts an item on its own line and marks where it begins. */
    public void appendMarker(Editable text) {
        if (text.length() > 0 && text.charAt(text.length() - 1) != '\n') {
            text.append("\n");
        }
        int len = text.length();
        text.setSpan(this, len, len, Spannable.SPAN_MARK_MARK);
    }

    /** The spans for an item at the given nesting depth (1 for a top-level list). */
    public abstract Object[] createSpans(int nest);
}
