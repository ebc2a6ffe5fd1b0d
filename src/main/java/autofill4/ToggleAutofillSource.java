/*
 * Holds a checked flag and fills it as a toggle value. getType reports TOGGLE, and toAutofillValue
 * passes the flag to AutofillValue.forToggle.
 */
package autofill4;

import android.view.autofill.AutofillValue;

import com.peldefen.keybox.beans.autofill.AutofillValueType;

public final class ToggleAutofillSource implements AutofillSource {
    public final boolean checked;

    public ToggleAutofillSource(boolean checked) {
        this.checked = checked;
    }

    @Override
    public final AutofillValueType getType() {
        return AutofillValueType.TOGGLE;
    }

    @Override
    public final AutofillValue toAutofillValue() {
        return AutofillValue.forToggle(checked);
    }
}
