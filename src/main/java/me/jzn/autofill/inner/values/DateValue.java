/*
 * Wraps a date as a long, which AutofillValue.forDate reads as milliseconds since the epoch, and
 * reports the DATE type.
 */
package me.jzn.autofill.inner.values;

import android.view.autofill.AutofillValue;

import com.peldefen.keybox.beans.autofill.AutofillValueType;

public class DateValue implements AutofillValueSpec {
    private long mValue;

    public DateValue(long date) {
        this.mValue = date;
    }

    public long getValue() {
        return mValue;
    }

    @Override
    public AutofillValue toAutofillValue() {
        return AutofillValue.forDate(mValue);
    }

    @Override
    public AutofillValueType getValueType() {
        return AutofillValueType.DATE;
    }
}
