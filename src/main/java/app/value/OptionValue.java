/*
 * Wraps the chosen entry of a list field, reported under the LIST autofill type.
 */
package app.value;

import com.peldefen.keybox.beans.autofill.AutofillValueType;

/** The chosen entry of a list. */
public final class OptionValue extends AutofillValue {
    public final String value;

    /**
     * Stored as given, so it may be null.
     */
    public OptionValue(String value) {
        this.value = value;
    }

    @Override
    public AutofillValueType getType() {
        return AutofillValueType.LIST;
    }
}
