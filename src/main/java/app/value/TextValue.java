/*
 * Wraps a text field's string, reported under the TEXT autofill type.
 */
package app.value;

import com.peldefen.keybox.beans.autofill.AutofillValueType;

/** A text value. */
public final class TextValue extends AutofillValue {
    public final String value;

    /**
     * The string is stored as given, null included.
     */
    public TextValue(String value) {
        this.value = value;
    }

    @Override
    public AutofillValueType getType() {
        return AutofillValueType.TEXT;
    }
}
