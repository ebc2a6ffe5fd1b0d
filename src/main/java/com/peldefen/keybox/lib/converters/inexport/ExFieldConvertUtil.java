/*
 * Converts autofill fields to export records by writing their hint and value type as enum constant
 * names, and parses those names back on import. Export keeps every entry. Import drops null
 * entries and any field whose names match no constant.
 */
package com.peldefen.keybox.lib.converters.inexport;

import com.peldefen.keybox.beans.autofill.AutofillField;
import com.peldefen.keybox.beans.autofill.AutofillValueType;
import com.peldefen.keybox.beans.enums.StdAutofillHint;
import com.peldefen.keybox.export.model.autofill.ExAutofillField;

import java.util.ArrayList;
import java.util.List;

import me.jzn.core.utils.EnumUtil;

class ExFieldConvertUtil {

    public static List<ExAutofillField> toExFieldList(List<AutofillField> fieldList){
        if(fieldList == null || fieldList.size() == 0){
            return null;
        }

        List<ExAutofillField> exFieldList = new ArrayList<>(fieldList.size());
        // Null entries in the source list stay as null entries in the export list.
        for (AutofillField field : fieldList) {
            ExAutofillField exField = _toExField(field);
            exFieldList.add(exField);
        }
        return exFieldList;
    }

    public static List<AutofillField> fromExFieldList(List<ExAutofillField> fieldList){
        if(fieldList == null || fieldList.size() == 0){
            return null;
        }

        List<AutofillField> targetList = new ArrayList<>(fieldList.size());
        // The result can come back empty if every entry is dropped; it is then stored on the
        // dataset as an empty, non-null list.
        for (ExAutofillField exField : fieldList) {
            AutofillField field = _fromExField(exField);
            if(field != null){
                targetList.add(field);
            }
        }
        return targetList;
    }

    private static ExAutofillField _toExField(AutofillField f){
        if(f == null){
            return null;
        }

        ExAutofillField exField = new ExAutofillField();
        // Both enums are stored only by constant name, so renaming a constant makes exports that
        // hold the old name lose that field on import.
        exField.hint = f.hint.name();
        exField.valueType = f.valueType.name();
        exField.value = f.value;
        return exField;
    }

    private static AutofillField _fromExField(ExAutofillField exField){
        if(exField == null){
            return null;
        }
        // Names are matched against the constant names _toExField wrote. valueOrNull is used so an
        // unmatched name skips the field instead of aborting the import.
        StdAutofillHint hint = EnumUtil.valueOrNull(exField.hint, StdAutofillHint.class);
        AutofillValueType valueType = EnumUtil.valueOrNull(exField.valueType, AutofillValueType.class);
        // Both names must resolve. For example, a hint name that matches no StdAutofillHint
        // constant gives null here, and only this one field is dropped. The value itself is copied
        // unchanged.
        if(hint == null || valueType == null){
            return null;
        }
        return new AutofillField(hint, valueType, exField.value);
    }
}
