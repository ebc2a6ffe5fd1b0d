/*
 * Wraps a timestamp as a date fill value. getType reports DATE, and toAutofillValue passes the
 * stored value to AutofillValue.forDate, which expects milliseconds since the epoch.
 */
package autofill4;

import android.view.autofill.AutofillValue;

import com.peldefen.keybox.beans.autofill.AutofillValueType;

public final class DateAutofillSource implements AutofillSource {
    public final long timestamp;

    public DateAutofillSource(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public final AutofillValueType getType() {
        return AutofillValueType.DATE;
    }

    @Override
    public final AutofillValue toAutofillValue() {
        return AutofillValue.forDate(timestamp);
    }
}
