/*
 * Immutable, serializable triple of a standard autofill hint, its value type and its string value;
 * AutofillEntry holds a list of these and reads hint and value.
 */
package autofill3;

import com.peldefen.keybox.beans.autofill.AutofillValueType;
import com.peldefen.keybox.beans.enums.StdAutofillHint;
import java.io.Serializable;

public final class AutofillHint implements Serializable {
    public final StdAutofillHint hint;
    public final AutofillValueType valueType;
    public final String value;

    public AutofillHint(StdAutofillHint hint, AutofillValueType valueType, String value) {
        this.hint = hint;
        this.valueType = valueType;
        this.value = value;
    }
}
