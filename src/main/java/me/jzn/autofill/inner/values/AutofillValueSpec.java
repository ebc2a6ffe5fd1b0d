/*
 * Converts between saved autofill fields, Android ViewNode values and AutofillValue through one
 * interface whose implementations each wrap one kind of value. One factory parses a saved
 * AutofillField's string according to its valueType, and the other reads a ViewNode's current
 * AutofillValue. toAutofillValue and getValueType then turn a wrapped value back into what Android
 * and the saved field expect.
 */
package me.jzn.autofill.inner.values;

import android.app.assist.AssistStructure;
import android.view.View;
import android.view.autofill.AutofillValue;

import com.peldefen.keybox.beans.autofill.AutofillField;
import com.peldefen.keybox.beans.autofill.AutofillValueType;

import me.jzn.core.Core;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.utils.StrUtil;

public interface AutofillValueSpec {
    /**
     * Only TEXT, DATE and TOGGLE are handled, DATE needing a decimal long string that
     * Long.parseLong accepts; any other type throws ShouldNotRunHereException.
     */
    static AutofillValueSpec fromAutofillValue(AutofillField field) {
        if (field.valueType == AutofillValueType.TEXT) return new TextValue(field.value);
        if (field.valueType == AutofillValueType.DATE) return new DateValue(Long.parseLong(field.value));
        if (field.valueType == AutofillValueType.TOGGLE) return new ToggleValue(Boolean.parseBoolean(field.value));
        throw new ShouldNotRunHereException("cant cast autofillvalue:"+ field.valueType);
    }

    static AutofillValueSpec fromAutofillValue(AssistStructure.ViewNode field) {
        AutofillValue av = field.getAutofillValue();
        // A node with no current value yields null rather than an empty wrapper.
        if (null == av) return null;
        if (av.isList()) {
            // With the debug flag set, the node's declared autofill type must match the kind of
            // its value, otherwise IllegalStateException.
            if (Core.isDebug() && field.getAutofillType() != View.AUTOFILL_TYPE_LIST) {
                throw new IllegalStateException("node.getAutofillType != AutofillValue.isXX()");
            }
            CharSequence[] options = field.getAutofillOptions();
            // The list value is an index into the node's options: with options {"Mr", "Ms"} and
            // index 1 the result is ListValue("Ms", options), while null options give null.
            String text = null == options ? null : StrUtil.trim(options[av.getListValue()]);
            if (null == text) return null;
            return new ListValue(text, options);
        } else if (av.isText()) {
            if (Core.isDebug() && field.getAutofillType() != View.AUTOFILL_TYPE_TEXT) {
                throw new IllegalStateException("node.getAutofillType != AutofillValue.isXX()");
            }
            String text = StrUtil.trim(av.getTextValue());
            if (null == text) return null;

            return new TextValue(text);
        } else if (av.isToggle()) {
            if (Core.isDebug() && field.getAutofillType() != View.AUTOFILL_TYPE_TOGGLE) {
                throw new IllegalStateException("node.getAutofillType != AutofillValue.isXX()");
            }

            return new ToggleValue(av.getToggleValue());
        } else if (av.isDate()) {
            if (Core.isDebug() && field.getAutofillType() != View.AUTOFILL_TYPE_DATE) {
                throw new IllegalStateException("node.getAutofillType != AutofillValue.isXX()");
            }

            return new DateValue(av.getDateValue());
        } else {
            throw new ShouldNotRunHereException("invalid autofillvalue:" + av);
        }
    }

    AutofillValue toAutofillValue();
    AutofillValueType getValueType();
}
