/*
 * Pairs an autofill hint with the value to fill, and checks that value against the autofill type a
 * view node reports. It uses the View.AUTOFILL_TYPE_* codes 1 for text, 2 for toggle, 3 for list
 * and 4 for date.
 */
package autofill2;

import android.app.assist.AssistStructure;

import autofill4.AutofillSource;
import autofill4.DateAutofillSource;
import autofill4.ListAutofillSource;
import autofill4.TextAutofillSource;
import autofill4.ToggleAutofillSource;

import com.alibaba.fastjson2.ThrowHelper;

public final class ViewNodeTypeChecker {

    public AutofillHint hint;

    public AutofillSource value;

    /**
     * For a list node, a text value is replaced in place by a ListAutofillSource built from the
     * text and the node's options. A second call on the same list node therefore finds a list
     * value and goes to throwUnreachableValue. Text, date and toggle nodes only check the value's
     * class, and other types, such as 0, pass unchecked.
     */
    public final void checkViewNodeType(AssistStructure.ViewNode viewNode) {
        int type = viewNode.getAutofillType();
        if (type == 3) {
            if (this.value instanceof TextAutofillSource) {
                CharSequence[] options = viewNode.getAutofillOptions();
                AutofillSource newValue = (AutofillSource) (new ListAutofillSource(((TextAutofillSource) this.value).text, options));

                this.value = newValue;
            } else {
                ThrowHelper.throwUnreachableValue(this.value.getType(), "匹配的时候，如果是ListValue,需要数据库中的TextValue，实际却是:");
            }
        } else if (type == 1) {
            AutofillSource sourceValidity = this.value;
            if (!(sourceValidity instanceof TextAutofillSource)) {
                ThrowHelper.throwIllegalState("设置fieldWrapper.viewNode,需要text类型，但是却是".concat(sourceValidity.getClass().getSimpleName()));
            }
        }

        if (type == 4) {
            AutofillSource sourceValidity = this.value;
            if (!(sourceValidity instanceof DateAutofillSource)) {
                ThrowHelper.throwIllegalState("设置fieldWrapper.viewNode,需要date类型，但是却是".concat(sourceValidity.getClass().getSimpleName()));
            }
        }

        if (type == 2) {
            AutofillSource sourceValidity = this.value;
            if (!(sourceValidity instanceof ToggleAutofillSource)) {
                ThrowHelper.throwIllegalState("设置fieldWrapper.viewNode,需要toggle类型，但是却是".concat(sourceValidity.getClass().getSimpleName()));
            }
        }
    }
}
