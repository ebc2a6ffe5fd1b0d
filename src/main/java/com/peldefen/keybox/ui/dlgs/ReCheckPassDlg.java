/*
 * Shows a prompt dialog with a fixed title and one text field inflated from DlgRecheckPassBinding,
 * then hands the field to the inherited input so the entered text can be read once the dialog is
 * confirmed.
 */
package com.peldefen.keybox.ui.dlgs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.peldefen.keybox.R;
import com.peldefen.keybox.databinding.DlgRecheckPassBinding;

import listeners.ClickListener;

import me.jzn.framework.baseui.dlgs.PromptDlgfrg;

public class ReCheckPassDlg extends PromptDlgfrg {
    public static final int defaultValue = 0;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        DlgRecheckPassBinding view = DlgRecheckPassBinding.inflate(LayoutInflater.from(getContext()));
        // Exposes the field through the inherited input so the entered text can be read after
        // confirm.
        input = view.editText;
        // Cancel has no listener and only dismisses; OK goes to a ClickListener built with code 0
        // and this dialog, which is the path that reads the text from input.
        return createAlertBuilder()
                .setTitle("登录密码")
                .setView(view.getRoot())
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new ClickListener(0, this))
                .create();
    }
}
