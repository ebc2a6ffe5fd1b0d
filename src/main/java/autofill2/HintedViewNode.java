/*
 * An immutable pair of an assist-structure view node and the autofill hint matched to it.
 */
package autofill2;

import android.app.assist.AssistStructure;

public final class HintedViewNode {
    public final AssistStructure.ViewNode viewNode;
    public final AutofillHint hint;

    public HintedViewNode(AssistStructure.ViewNode viewNode, AutofillHint hint) {
        this.viewNode = viewNode;
        this.hint = hint;
    }
}
