/*
 * Holds a string and fills it as a text value. getType reports TEXT, and ListAutofillSource
 * subclasses it to reuse the stored text for a list lookup.
 */
package autofill4;

import android.view.autofill.AutofillValue;

import com.peldefen.keybox.beans.autofill.AutofillValueType;

public class TextAutofillSource implements AutofillSource {
    public final String text;

    public TextAutofillSource(String text) {
        this.text = text;
    }

    @Override
    public AutofillValueType getType() {
        return AutofillValueType.TEXT;
    }

    @Override
    public AutofillValue toAutofillValue() {
        return AutofillValue.forText(text);
    }
}
