/*
 * Shows a text-input dialog. It inflates a layout holding an EditText, stores that field in the
 * public input field, and adds cancel and OK buttons. With autoDismiss the OK button gets a
 * ClickListener in mode 0 with this fragment; otherwise the button has no listener and a
 * DialogOnShowListener in mode 1 is attached for when the dialog shows.
 */
package me.jzn.framework.baseui.dlgs;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.util2.RawResourceUtils;

import com.peldefen.keybox.R;

import listeners.ClickListener;
import listeners.DialogOnShowListener;
import listeners.PromptCallback;

public class PromptDlgfrg extends AbsTitleDlgFrg {
    public EditText input;
    public PromptCallback callback;
    public String hint;
    public boolean autoDismiss = true;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Resources resources = RawResourceUtils.resources;
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        View root = inflater.inflate(R.layout.private_dlg_textview, null);
        // input is reassigned on every onCreateDialog, so it refers to the field in the current
        // dialog.
        this.input = root.findViewById(R.id.et);
        if (this.hint != null) {
            this.input.setHint(this.hint);
        }

        // The cancel button has no listener, so a click only dismisses the dialog.
        AlertDialog.Builder builder2 = this.createAlertBuilder().setTitle(this.title).setView(root)
                .setNegativeButton(R.string.cancel, null);
        if (this.autoDismiss) {
            return builder2.setPositiveButton(R.string.ok, new ClickListener(0, this)).create();
        } else {
            Dialog dialog = builder2.setPositiveButton(R.string.ok, null).create();
            dialog.setOnShowListener(new DialogOnShowListener(this, 1));
            return dialog;
        }
    }
}
