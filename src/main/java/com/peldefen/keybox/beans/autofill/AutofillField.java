/*
 * Serializable form field holding its standard hint, its value type and its string value, all
 * three set by the constructor.
 */
package com.peldefen.keybox.beans.autofill;

import com.peldefen.keybox.beans.enums.StdAutofillHint;

import java.io.Serializable;

public class AutofillField implements Serializable {
    public StdAutofillHint hint;//字段类型
    public AutofillValueType valueType;//值类型
    public String value;//值
    public AutofillField(StdAutofillHint hint,AutofillValueType valueType,String value){
        this.hint = hint;
        this.valueType = valueType;
        this.value = value;
    }
}
