/*
 * Adapts an autofill dataset into a Password so it can be listed with ordinary entries. An Android
 * app supplies the name and package; failing that, the web domain supplies the name and url. The
 * account and password come from the fields hinted USERNAME and PASSWORD. The id is the hashCode
 * of the dataset's calculated id, so the same dataset always maps to the same id.
 */
package com.peldefen.keybox.beans.autofill;

import com.peldefen.keybox.beans.AppInfo;
import com.peldefen.keybox.beans.Password;
import com.peldefen.keybox.beans.enums.StdAutofillHint;

public class AutofillMockPassword extends Password {

    private AutofillDataset dataset;

    public AutofillMockPassword(AutofillDataset dataset){
        super();
        this.dataset = dataset;
        if (dataset.app!=null&&"ANDROID".equals(dataset.app.platform)){
            AppInfo app = dataset.app;
            name = app.label;
            androidPkg = app.pkgId;
        }else if (dataset.webDomain!=null){
            name = dataset.webDomain;
            url = dataset.webDomain;
        }
        // Unlike calculateId, a later matching field here overwrites an earlier one.
        for (AutofillField field:dataset.fields){
            if (field.hint==StdAutofillHint.USERNAME){
                account = field.value;
            }else if (field.hint==StdAutofillHint.PASSWORD){
                password = field.value;
            }
        }

        //使用计算方式作为id,尽管有重叠，还是要使用一种不变的方式作为去重id
        this.id = dataset.calculateId().hashCode();
    }

    public AutofillDataset getDataset() {
        return dataset;
    }
}
