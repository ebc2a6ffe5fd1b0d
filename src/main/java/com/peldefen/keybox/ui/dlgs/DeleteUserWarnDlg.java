/*
 * Warning prompt with a text field and an optional message with clickable links. The title and
 * input field come from PromptDlgfrg. The positive button is a ClickListener built with code 9 and
 * this dialog. Cancel has no listener, so it only dismisses.
 */
package com.peldefen.keybox.ui.dlgs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;

import listeners.ClickListener;

import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.R;
import com.peldefen.keybox.databinding.DlgDeleteUserBinding;

import me.jzn.framework.baseui.dlgs.PromptDlgfrg;

public class DeleteUserWarnDlg extends PromptDlgfrg {
    public Spanned message;
    public DlgDeleteUserBinding binding;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();
        // The binding is kept in a field as well as a local, so it stays reachable after the
        // dialog is built.
        DlgDeleteUserBinding binding = this.binding = DlgDeleteUserBinding.inflate(LayoutInflater.from(context), null, false);
        // Points the inherited input field at this edit text.
        input = binding.et;
        // message must be set before the dialog is created; if it is null, the tips view is
        // hidden.
        if (message != null) {
            binding.tips.setText(message);
            AppGlobals.enableLinks(binding.tips);
        } else {
            binding.tips.setVisibility(View.GONE);
        }
        // Focus goes to the text field as soon as the dialog is shown.
        binding.et.requestFocus();
        return createAlertBuilder()
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(title)
                .setView(binding.rootView)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new ClickListener(9, this)).create();
    }
}
