/*
 * Export record for one autofill field's value, value type and hint.
 */
package com.peldefen.keybox.export.model.autofill;

import androidx.annotation.Keep;

@Keep
public class ExAutofillField {
    public String value;
    public String valueType;
    public String hint;
}
