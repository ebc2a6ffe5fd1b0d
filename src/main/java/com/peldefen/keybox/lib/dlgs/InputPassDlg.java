/*
 * Prompt dialog that asks for the login password in a single text field. OK hands off to a
 * ClickListener bound to this dialog, and Cancel just closes it.
 */
package com.peldefen.keybox.lib.dlgs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.peldefen.keybox.R;
import com.peldefen.keybox.kblib.databinding.DlgInputPassBinding;

import listeners.ClickListener;

import me.jzn.framework.baseui.dlgs.PromptDlgfrg;

public class InputPassDlg extends PromptDlgfrg {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        DlgInputPassBinding binding = DlgInputPassBinding.inflate(LayoutInflater.from(getContext()));
        // The inflated field goes into the inherited input field rather than a local variable.
        input = binding.et;
        return createAlertBuilder().setTitle("登录密码")
                .setView(binding.getRoot()).setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new ClickListener(6, this)).create();
    }
}
