/*
 * A value matched for autofill: it reports its kind and builds the platform AutofillValue.
 */
package autofill4;

import android.view.autofill.AutofillValue;

import com.peldefen.keybox.beans.autofill.AutofillValueType;

/**
 * autofill匹配到的会填充内容
 */
public interface AutofillSource {
    AutofillValueType getType();

    AutofillValue toAutofillValue();
}
