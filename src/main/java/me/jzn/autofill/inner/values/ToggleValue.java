/*
 * Wraps a boolean checked state, converting it with AutofillValue.forToggle and reporting the
 * TOGGLE type; getValue returns the stored state.
 */
package me.jzn.autofill.inner.values;

import android.view.autofill.AutofillValue;

import com.peldefen.keybox.beans.autofill.AutofillValueType;

public class ToggleValue implements AutofillValueSpec {
    private boolean mValue;

    public ToggleValue(boolean value) {
        this.mValue = value;
    }

    public boolean getValue() {
        return mValue;
    }

    @Override
    public AutofillValue toAutofillValue() {
        return AutofillValue.forToggle(mValue);
    }

    @Override
    public AutofillValueType getValueType() {
        return AutofillValueType.TOGGLE;
    }
}
