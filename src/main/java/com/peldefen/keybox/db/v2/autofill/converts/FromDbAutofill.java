/*
 * Turns stored autofill rows back into domain objects. A list of field rows for one dataset
 * becomes an AutofillDataset, and a source row becomes an AppInfo. Stored enum names are read back
 * leniently for hints but strictly for value types.
 */
package com.peldefen.keybox.db.v2.autofill.converts;

import com.peldefen.keybox.beans.AppInfo;
import com.peldefen.keybox.beans.autofill.AutofillDataset;
import com.peldefen.keybox.beans.autofill.AutofillField;
import com.peldefen.keybox.beans.autofill.AutofillValueType;
import com.peldefen.keybox.beans.enums.StdAutofillHint;
import com.peldefen.keybox.db.v2.autofill.beans.DbAutofillField;
import com.peldefen.keybox.db.v2.autofill.beans.DbAutofillFrom;

import java.util.ArrayList;
import java.util.List;

import me.jzn.core.utils.EnumUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FromDbAutofill {
    private final static Logger log = LoggerFactory.getLogger(FromDbAutofill.class);
    public static AutofillDataset toDataset(List<DbAutofillField> dbFields){
        if(dbFields==null||dbFields.size()==0){
            return null;
        }
        // The id, page name and form name come from the first row only, so the caller must pass
        // rows that belong to a single dataset.
        String dsId = dbFields.get(0).datasetId;

        AutofillDataset dataset = new AutofillDataset();
        dataset.id = dsId;
        dataset.pageName = dbFields.get(0).pageName;
        dataset.formName = dbFields.get(0).formName;
        dataset.fields = _toAutofillFields(dbFields);
        return dataset;
    }

    public static AppInfo toApp(DbAutofillFrom dbFrom){
        // A source recorded from a web domain has no pkgId, so it yields null rather than an
        // AppInfo.
        if(dbFrom.pkgId==null){//目前只支持从app获取来源信息
            return null;
        }
        AppInfo app = new AppInfo();
        app.platform = dbFrom.platform;
        app.pkgId = dbFrom.pkgId;
        app.label = dbFrom.label;
        app.signHash = dbFrom.signHash;//可能为null
        return app;
    }

    /**
     * 将db中的field转换为AutofillField
     * @param dbfields
     * @return
     */
    private static List<AutofillField> _toAutofillFields(List<DbAutofillField> dbfields){
        List<AutofillField> fields = new ArrayList<>(dbfields.size());
        for(DbAutofillField dbfield:dbfields){
            // A hint name that no longer matches a StdAutofillHint constant drops that field. The
            // value type goes through Enum.valueOf, which throws IllegalArgumentException on an
            // unknown name.
            StdAutofillHint hint = EnumUtil.valueOrNull(dbfield.hint, StdAutofillHint.class);
            if(hint==null){//hint的类型未定义时跳过该Field
                continue;
            }
            fields.add(new AutofillField(hint, AutofillValueType.valueOf(dbfield.valueType), dbfield.value));
        }
        return fields;
    }
}
