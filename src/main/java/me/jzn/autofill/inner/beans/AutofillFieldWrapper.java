/*
 * Pairs a standard hint with a typed value and, once matched, with the screen ViewNode it will
 * fill. Wrappers built from stored data start with no node, and setViewNode attaches one only
 * after checking that the value's type fits the node's autofill type. Wrappers built from a
 * StdNode take the node and hint directly, without that check.
 */
package me.jzn.autofill.inner.beans;

import static android.view.View.AUTOFILL_TYPE_DATE;
import static android.view.View.AUTOFILL_TYPE_LIST;
import static android.view.View.AUTOFILL_TYPE_TEXT;
import static android.view.View.AUTOFILL_TYPE_TOGGLE;

import android.app.assist.AssistStructure;

import me.jzn.autofill.inner.values.AutofillValueSpec;
import me.jzn.autofill.inner.values.DateValue;
import me.jzn.autofill.inner.values.ListValue;
import me.jzn.autofill.inner.values.TextValue;
import me.jzn.autofill.inner.values.ToggleValue;
import me.jzn.core.exceptions.ShouldNotRunHereException;

public class AutofillFieldWrapper {
    private StdAutofillHintRes hint;
    private AutofillValueSpec value;
    private AssistStructure.ViewNode viewNode;

    public AutofillFieldWrapper(StdAutofillHintRes hint, AutofillValueSpec value) {
        this.hint = hint;
        this.value = value;
    }

    public AutofillFieldWrapper(StdNode stdNode, AutofillValueSpec value) {
        this.viewNode = stdNode.viewNode;
        this.hint = stdNode.stdHint;
        this.value = value;
    }

    //判断node是否合法
    public void setViewNode(AssistStructure.ViewNode viewNode){
        int type = viewNode.getAutofillType();
        if(type==AUTOFILL_TYPE_LIST){
            if(!(value instanceof TextValue)){
                throw new ShouldNotRunHereException("匹配的时候，如果是ListValue,需要数据库中的TextValue，实际却是:"+this.value.getValueType());
            }
            CharSequence[] listValues = viewNode.getAutofillOptions();
            this.value = new ListValue(((TextValue) this.value).getValue(), listValues);
        }else if(type==AUTOFILL_TYPE_TEXT&&!(value instanceof TextValue)){
            String name = value.getClass().getSimpleName();
            throw new IllegalStateException("设置fieldWrapper.viewNode,需要text类型，但是却是"+name);
        }else if(type==AUTOFILL_TYPE_DATE&&!(value instanceof DateValue)){
            String name = value.getClass().getSimpleName();
            throw new IllegalStateException("设置fieldWrapper.viewNode,需要date类型，但是却是"+name);
        }else if(type==AUTOFILL_TYPE_TOGGLE&&!(value instanceof ToggleValue)){
            String name = value.getClass().getSimpleName();
            throw new IllegalStateException("设置fieldWrapper.viewNode,需要toggle类型，但是却是"+name);
        }
        this.viewNode = viewNode;
    }
    public AssistStructure.ViewNode getViewNode(){
        return this.viewNode;
    }


    public StdAutofillHintRes getHint() {
        return hint;
    }

    public AutofillValueSpec getValue() {
        return value;
    }
}
