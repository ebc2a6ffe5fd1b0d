/*
 * Converts autofill datasets into storage rows. Each field becomes one DbAutofillField that
 * repeats the dataset's page name, form name and id, and each dataset's source becomes a
 * DbAutofillFrom built from its app info or web domain.
 */
package com.peldefen.keybox.db.v2.autofill.converts;

import com.peldefen.keybox.beans.AppInfo;
import com.peldefen.keybox.beans.autofill.AutofillDataset;
import com.peldefen.keybox.beans.autofill.AutofillField;
import com.peldefen.keybox.db.v2.autofill.beans.DbAutofillField;
import com.peldefen.keybox.db.v2.autofill.beans.DbAutofillFrom;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ToDbAutofill {
    public static List<DbAutofillField> toFields(AutofillDataset dataset){
        List<DbAutofillField> fields = new ArrayList<>();
        for(AutofillField f:dataset.fields){
            fields.add(_toDbAutofillFields(dataset,f));
        }
        return fields;
    }
    public static Set<DbAutofillFrom> collectAllFrom(List<AutofillDataset> datasets){
        Set<DbAutofillFrom> set = new HashSet<>(datasets.size());
        for(AutofillDataset ds:datasets){
            set.add(toDbFrom(ds));
        }
        return set;
    }

    public static DbAutofillFrom toDbFrom(AutofillDataset ds){
        DbAutofillFrom form = new DbAutofillFrom();
        // App info takes priority over a web domain. If both are null, the returned source has
        // every field unset.
        if(ds.app!=null){
            AppInfo app = ds.app;
            form.label = app.label;
            form.pkgId = app.pkgId;
            form.signHash = app.signHash;
            form.platform = app.platform;
        }else if(ds.webDomain!=null){
            form.webDomain = ds.webDomain;
            form.platform = "WEB";
        }
        return form;
    }

    private static DbAutofillField _toDbAutofillFields(AutofillDataset dataset,AutofillField field){
        DbAutofillField dbField = new DbAutofillField();
        dbField.pageName = dataset.pageName;
        dbField.formName = dataset.formName;
        // Enum constants are stored by name, and FromDbAutofill reads them back by name, so
        // renaming a constant stops older rows from converting.
        dbField.hint = field.hint.name();
        dbField.valueType = field.valueType.name();
        dbField.value = field.value;
        // When the dataset has no id, calculateId() is called again for every field rather than
        // once per dataset.
        dbField.datasetId = dataset.id!=null?dataset.id:dataset.calculateId();
        return dbField;
    }
}
