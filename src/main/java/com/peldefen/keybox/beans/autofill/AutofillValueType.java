/*
 * Kinds of value an autofill field can hold, names kept by @Keep.
 */
package com.peldefen.keybox.beans.autofill;

import androidx.annotation.Keep;

@Keep
public enum AutofillValueType {
    TEXT,
    LIST,
    DATE,
    TOGGLE
}
