package listeners;

import android.content.DialogInterface;

import me.jzn.framework.baseui.dlgs.PromptDlgfrg;
import me.jzn.framework.baseui.dlgs.StringChoiceDialog;

/**
 * Dialog button and item clicks; kind picks what target is. kind 0: the OK of a PromptDlgfrg,
 * which passes the typed text to its callback (the dialog then closes); kind 1: an item of a
 * StringChoiceDialog, passed to its callback by index.
 */
public final class ClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                PromptDlgfrg prompt = (PromptDlgfrg) target;
                if (prompt.callback != null) {
                    prompt.callback.onInput(prompt.input.getText().toString());
                }
                break;
            }
            case 1: {
                StringChoiceDialog choice = (StringChoiceDialog) target;
                if (choice.callback != null) {
                    choice.callback.onChoice(which);
                }
                break;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
