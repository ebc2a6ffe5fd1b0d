package app.sync;

import com.peldefen.keybox.beans.enums.StdAutofillHint;

import app.value.AutofillValue;

/** One filled field of a synced autofill record. */
public final class AutofillRecordField {
    public StdAutofillHint hint;
    public AutofillValue value;
}
