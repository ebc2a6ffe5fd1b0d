/*
 * Wraps a stored AutofillDataset in a working form with typed field values and converts it back
 * for storage. The constructor turns each stored string field into an AutofillValueSpec under a
 * StdAutofillHintRes hint, and toDataset reverses this, writing each typed value back as a string.
 * The source is kept in one AutofillFromWrap, which stands for either an app or a web domain.
 */
package me.jzn.autofill.inner.beans;

import com.peldefen.keybox.beans.autofill.AutofillDataset;
import com.peldefen.keybox.beans.autofill.AutofillField;
import com.peldefen.keybox.beans.enums.StdAutofillHint;

import java.util.ArrayList;
import java.util.List;

import me.jzn.alib.drawable.DrawableType;
import me.jzn.autofill.inner.values.AutofillValueSpec;
import me.jzn.autofill.inner.values.DateValue;
import me.jzn.autofill.inner.values.ListValue;
import me.jzn.autofill.inner.values.TextValue;
import me.jzn.autofill.inner.values.ToggleValue;

public class AutofillDatasetWrap {

    public String id;
    public AutofillFromWrap from;
    public String pageName;

    public String formName;
    public List<AutofillFieldWrapper> fields;
    public DrawableType icon;
    public String title;

    /**
     * Scans the fields in list order and returns the first one whose hint equals the given one, or
     * null if none does.
     */
    public AutofillFieldWrapper findFieldByHint(StdAutofillHintRes hint){
        for (AutofillFieldWrapper field : fields) {
            if(field.getHint().equals(hint)){
                return field;
            }
        }
        return null;
    }


    public AutofillDatasetWrap(){}

    public AutofillDatasetWrap(AutofillDataset dataset) {
        this.id = dataset.id;
        // An app source wins over a web domain, so when both are set only the app is kept; when
        // neither is set, from stays null.
        if(dataset.app!=null){
            this.from = new AutofillFromWrap(dataset.app);
        }else if(dataset.webDomain!=null){
            this.from = new AutofillFromWrap(dataset.webDomain);
        }
        this.pageName = dataset.pageName;
        this.formName = dataset.formName;

        List<AutofillFieldWrapper> fields = new ArrayList(dataset.fields.size());
        for (AutofillField field : dataset.fields) {
            //将数据从存的string转换成对应的类型string,list
            AutofillValueSpec specValue = AutofillValueSpec.fromAutofillValue(field);
            // Hints are matched by enum constant name, and a null stored hint gives a null
            // StdAutofillHintRes.
            fields.add(new AutofillFieldWrapper(StdAutofillHintRes.valueOf(field.hint), specValue));
        }
        this.fields = fields;
    }

    /**
     * Builds a new storage dataset from the current field values, so typed values changed through
     * setViewNode (such as a ListValue) are written out as well.
     */
    public AutofillDataset toDataset(){
        AutofillDataset dataset = new AutofillDataset();
        dataset.id = this.id;
        if(this.from == null){
            //neither app nor web domain
        }else if(this.from.platform== Platform.WEB){
            dataset.webDomain = this.from.webDomain;
        }else{
            dataset.app = this.from.toApp();
        }
        dataset.pageName = this.pageName;
        dataset.formName = this.formName;

        List<AutofillField> fields = new ArrayList(this.fields.size());
        for (AutofillFieldWrapper field : this.fields) {
            //将对应类型的值转换成存储用的string
            StdAutofillHint hint = field.getHint().toHint();
            AutofillValueSpec spec = field.getValue();
            String value;
            if(spec instanceof ListValue){
                value = ((ListValue) spec).getValue();
            }else if(spec instanceof TextValue){
                value = ((TextValue) spec).getValue();
            }else if(spec instanceof DateValue){
                // Dates are stored as their long value in decimal and toggles as "true" or
                // "false", so reading them back depends on fromAutofillValue parsing the same
                // forms.
                value = Long.toString(((DateValue) spec).getValue());
            }else if(spec instanceof ToggleValue){
                value = Boolean.toString(((ToggleValue) spec).getValue());
            }else{
                //not support
                value = null;
            }
            // The value type always comes from the spec itself, so an unmatched spec is still
            // stored with its type but with a null value.
            fields.add(new AutofillField(hint,spec.getValueType(),value));
        }
        dataset.fields = fields;
        return dataset;
    }
}
