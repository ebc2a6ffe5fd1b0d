/*
 * Wraps a string, converting it with AutofillValue.forText under the TEXT type; ListValue extends
 * it and reads the protected mValue.
 */
package me.jzn.autofill.inner.values;

import android.view.autofill.AutofillValue;

import com.peldefen.keybox.beans.autofill.AutofillValueType;

public class TextValue implements AutofillValueSpec {
    protected String mValue;

    public TextValue(String value) {
        this.mValue = value;
    }

    public String getValue() {
        return mValue;
    }

    @Override
    public AutofillValue toAutofillValue() {
        return AutofillValue.forText(mValue);
    }

    @Override
    public AutofillValueType getValueType() {
        return AutofillValueType.TEXT;
    }
}
