package listeners;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import app.ui.actions.ActionClickListener;
import app.ui.actions.ViewActionListener;

/**
 * Sets the OK button's handling once the dialog is shown, so that a click does not close the
 * dialog by itself. kind 0: Confirm1/Confirm2 (the callback's onConfirmed); kind 1: PromptDlgfrg
 * (the callback's onInput with the typed text); kind 2: SetLogoNameDlg (checks and saves the
 * name).
 */
public final class DialogOnShowListener implements DialogInterface.OnShowListener {
    public final Object fragment;
    public final int kind;

    public DialogOnShowListener(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Button ok = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        switch (kind) {
            case 0:
                ok.setOnClickListener(new ActionClickListener(1, this));
                break;
            case 1:
                ok.setOnClickListener(new ActionClickListener(2, this));
                break;
            case 2:
                ok.setOnClickListener(new ViewActionListener(4, this, dialog));
                break;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
