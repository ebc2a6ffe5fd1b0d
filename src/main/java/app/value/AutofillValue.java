package app.value;

import com.peldefen.keybox.beans.autofill.AutofillValueType;

/**
 * The value of one field of a synced autofill record; each subclass holds it in its own form and
 * names its autofill value type.
 */
public abstract class AutofillValue {
    public abstract AutofillValueType getType();
}
