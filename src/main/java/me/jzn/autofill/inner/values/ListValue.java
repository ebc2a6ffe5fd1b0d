/*
 * Holds the chosen option text of a list field and converts back to a list AutofillValue by that
 * option's position, found once at construction.
 */
package me.jzn.autofill.inner.values;

import android.view.autofill.AutofillValue;

import com.peldefen.keybox.beans.autofill.AutofillValueType;

import me.jzn.core.utils.ArrayUtil;

public class ListValue extends TextValue {
    /**
     * Stays -1 when the options are null, empty or do not contain the value, and toAutofillValue
     * then returns null.
     */
    private int mIdx = -1;

    public ListValue(String value, CharSequence[] options) {
        super(value);
        if (null != options && options.length > 0) {
            mIdx = ArrayUtil.indexOf(options, mValue);
        }
    }

    @Override
    public final AutofillValue toAutofillValue() {
        if (mIdx > -1) {
            return AutofillValue.forList(mIdx);
        } else {
            return null;
        }
    }

    @Override
    public AutofillValueType getValueType() {
        return AutofillValueType.LIST;
    }
}
