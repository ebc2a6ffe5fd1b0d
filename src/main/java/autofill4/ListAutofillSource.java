/*
 * A text value that is filled as a list selection. The constructor looks up the position of the
 * text among the given options. toAutofillValue turns that position into AutofillValue.forList.
 * selectedIndex stays -1 when the options are null or empty.
 */
package autofill4;

import me.jzn.core.utils.ArrayUtil;
import android.view.autofill.AutofillValue;

import com.peldefen.keybox.beans.autofill.AutofillValueType;

public final class ListAutofillSource extends TextAutofillSource {
    public int selectedIndex = -1;

    public ListAutofillSource(String textValue, CharSequence[] options) {
        super(textValue);
        if (options != null && options.length > 0) {
            selectedIndex = ArrayUtil.indexOf(options, textValue);
        }
    }

    @Override
    public final AutofillValueType getType() {
        return AutofillValueType.LIST;
    }

    @Override
    public final AutofillValue toAutofillValue() {
        // When no position was found (-1), the method returns null instead of a list value. The
        // inherited text is never sent as plain text here.
        if (selectedIndex > -1) {
            return AutofillValue.forList(selectedIndex);
        }
        return null;
    }
}
