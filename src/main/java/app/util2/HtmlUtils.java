/*
 * Extracts tag content from markup and converts HTML to Spanned with optional tag handlers.
 */
package app.util2;

import android.text.Html;
import android.text.Spanned;

import androidx.core.text.HtmlCompat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class HtmlUtils {
    public HtmlUtils() {
    }

    public static final Logger logger = LoggerFactory.getLogger(HtmlUtils.class);


    public static final String extractTagContent(int from, String xml, String tag) {
        int start = xml.indexOf("<" + tag, from);
        if (start <= -1) return null;
        int end = xml.indexOf("</" + tag + ">", start);
        if (end > -1) {
            // Skips '<', the name and one more character, assuming '>' follows the name:
            // "<a>hi</a>" with tag "a" gives start 0, end 5, result "hi".
            return xml.substring(start + tag.length() + 2, end);
        } else {
            return null;
        }
    }

    public static final Spanned toSpanned(String content, Html.TagHandler... addon) {
        // Several handlers are wrapped in a kind-0 ClickTagHandler; none gives null.
        Html.TagHandler factor = addon.length == 1 ? addon[0] :
                (addon.length > 1 ? new ClickTagHandler(0, addon) : null);

        return HtmlCompat.fromHtml(content,
                HtmlCompat.FROM_HTML_MODE_LEGACY,
                null,
                factor
        );

    }
}
