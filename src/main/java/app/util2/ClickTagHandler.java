/*
 * Handles Html tags in one of two modes set by kind: 0 passes each tag to an array of handlers,
 * while any other kind turns data-click elements into ClickSpan ranges bound to a
 * BrowserFallbackListener. An opening tag leaves a zero-length open mark at the end of the output,
 * and the closing tag turns the latest open mark into a span over the text between them.
 */
package app.util2;

import me.jzn.framework.utils.TmpDebugUtil;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.XMLReader;

import app.browser.BrowserFallbackListener;
import app.browser.ClickSpan;
//android.text.Html only supports some known tags.
public final class ClickTagHandler implements Html.TagHandler {
    // kind 0: payload is an array of handlers to delegate to; otherwise payload is the click listener
    public final int kind;
    public final Object payload;

    public ClickTagHandler(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        switch (kind) {
            case 0:
                // Handlers run in array order, each seeing the output as the one before it left
                // it.
                for (Html.TagHandler h : (Html.TagHandler[]) payload) {
                    h.handleTag(opening, tag, output, xmlReader);
                }
                return;
        }

        if ("data-click".equals(tag)) {
            if (opening) {
                //parse the attribute out. Hacky
                Map<String, String> attrs = null;
                // The handler API passes no attributes, so they are read from the parser's private
                // fields; if a field is missing, attrs stays null and the mark is still placed.
                try {
                    Field declaredField = xmlReader.getClass().getDeclaredField("theNewElement");
                    declaredField.setAccessible(true);
                    Object theNewElement = declaredField.get(xmlReader);
                    Field theAtts = theNewElement.getClass().getDeclaredField("theAtts");
                    theAtts.setAccessible(true);
                    Object atts = theAtts.get(theNewElement);
                    Field data = atts.getClass().getDeclaredField("data");
                    data.setAccessible(true);
                    String[] vdata = (String[]) data.get(atts);
                    Field length = atts.getClass().getDeclaredField("length");
                    length.setAccessible(true);
                    int len = (Integer) length.get(atts);
                    Map<String, String> map = attrs = new HashMap<>();
                    for (int i = 0; i < len; i++) {
                        // Five strings are stored per attribute; the second is taken as the name
                        // and the fifth as the value, so attribute i=1 reads slots 6 and 9.
                        map.put(vdata[i * 5 + 1], vdata[i * 5 + 4]);
                    }
                } catch (IllegalAccessException | NoSuchFieldException ignored) {
                    attrs = null;
                }
                TmpDebugUtil.debug("attrs:" + attrs);

//accept all attrs.
                String action = attrs == null ? null : attrs.get("id");

                int len = output.length();
                BrowserFallbackListener listener = (BrowserFallbackListener) payload;
                ClickSpan span = new ClickSpan();
                span.listener = listener;
                // A zero-length MARK_MARK span stays where the tag opened while text is appended
                // after it.
                output.setSpan(span, len, len, Spanned.SPAN_MARK_MARK);
            } else {
                int len = output.length();
                //deal with trailing space:
                if (len > 0 && output.charAt(len - 1) == ' ') {
                    output.delete(len - 1, len);
                    len--;
                }
                ClickSpan[] links = output.getSpans(0, len, ClickSpan.class);
                if (links.length == 0) return;

                // The last ClickSpan still marked open is taken as the open mark of this tag.
                ClickSpan lastMark = null;
                // Scanning from the end picks the most recently opened mark, so nested tags close
                // innermost first; closed spans carry exclusive flags and are skipped.
                for (int i = links.length - 1; i >= 0; i--) {
                    if ((output.getSpanFlags(links[i]) & Spanned.SPAN_POINT_MARK_MASK) == Spanned.SPAN_MARK_MARK) {
                        lastMark = links[i];
                        break;
                    }
                }
                if (lastMark == null) return;
                int begin = output.getSpanStart(lastMark);
                output.removeSpan(lastMark);

                // An empty range leaves the mark removed with no span added.
                if (begin != len) {
                    output.setSpan(lastMark, begin, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }
}
