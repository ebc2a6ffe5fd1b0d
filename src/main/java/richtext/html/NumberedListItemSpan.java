/*
 * List item that appends an ordered marker and indents by depth. Each appendMarker writes the next
 * number formatted for listType, followed by 、 for type 6 and by ". " for every other type.
 */
package richtext.html;

import android.text.Editable;
import android.text.style.LeadingMarginSpan;

public final class NumberedListItemSpan extends ListItemSpan {
	
	public int itemIndex;
	
	public int listType;

	@Override
	public final Object[] createSpans(int nest) {

    // Examples: nest 1 gives 0 and nest 2 gives 20; nest 3 gives 40 - 20 = 20. Any nest of 2 or
    // more gives 20.
    int quoteIndent = (nest - 1) * 20;

    if (nest > 2) {
      // Clear some of the leading margin from the parent
      quoteIndent -= (nest - 2) * 20;
    }

    return new Object[]{
      new LeadingMarginSpan.Standard(quoteIndent),
      };
  }

	@Override
	public final void appendMarker(Editable text) {
		super.appendMarker(text);

		int num = itemIndex;
		itemIndex++;

		String marker;
		if (listType==6) {
			marker = OrderedListFormatter.format(listType, num)+"、";
		}else {
			marker = OrderedListFormatter.format(listType, num)+". ";
		}
		text.append(marker);
	}
}
