/*
 * Wraps a date field's value as a millisecond count, reported under the DATE autofill type.
 */
package app.value;

import com.peldefen.keybox.beans.autofill.AutofillValueType;

/** A date, in milliseconds. */
public final class NumberValue extends AutofillValue {
    /**
     * Stored as given; any long is accepted.
     */
    public final long value;

    public NumberValue(long value) {
        this.value = value;
    }

    @Override
    public AutofillValueType getType() {
        return AutofillValueType.DATE;
    }
}
