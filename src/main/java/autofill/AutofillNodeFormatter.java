/*
 * Serves as a fastjson2 ValueFilter so that, during serialization, assist view nodes and drawables
 * are written as short text and every other value passes through unchanged.
 */
package autofill;

import android.app.assist.AssistStructure;
import android.graphics.drawable.Drawable;

import java.util.Arrays;

import com.alibaba.fastjson2.filter.ValueFilter;

public final class AutofillNodeFormatter implements ValueFilter {

    @Override
    public final Object apply(Object kProperty1, String command, Object value) {
        if (value instanceof AssistStructure.ViewNode) {
            // A node becomes its autofill hints, e.g. "node:[username, password]", or "node:null"
            // when it has none.
            return "node:" + Arrays.toString(((AssistStructure.ViewNode) value).getAutofillHints());
        } else if (value instanceof Drawable) {
            return "drawableXXX";
        }
        return value;
    }
}
