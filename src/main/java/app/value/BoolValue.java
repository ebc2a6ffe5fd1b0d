/*
 * Wraps one toggle field's on/off state, reported under the TOGGLE autofill type.
 */
package app.value;

import com.peldefen.keybox.beans.autofill.AutofillValueType;

/** A toggle state. */
public final class BoolValue extends AutofillValue {
    public final boolean value;

    public BoolValue(boolean value) {
        this.value = value;
    }

    @Override
    public AutofillValueType getType() {
        // Fixed, whatever the held value is.
        return AutofillValueType.TOGGLE;
    }
}
