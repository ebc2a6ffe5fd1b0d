/*
 * Pairs a ViewNode from the assist structure with the standard hint it was recognised as;
 * AutofillFieldWrapper copies both when built from it.
 */
package me.jzn.autofill.inner.beans;

import android.app.assist.AssistStructure;

public class StdNode {
    public AssistStructure.ViewNode viewNode;
    public StdAutofillHintRes stdHint;

    public StdNode(AssistStructure.ViewNode viewNode, StdAutofillHintRes stdHint) {
        this.viewNode = viewNode;
        this.stdHint = stdHint;
    }
}
