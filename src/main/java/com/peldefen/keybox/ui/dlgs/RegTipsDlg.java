/*
 * Shows a registration reminder dialog whose register button starts disabled and labelled with the
 * wait time, and hands a RegCountdownTimer the binding and that duration. Cancel only closes the
 * dialog. Register closes it and then calls the inherited confirm callback. The timer is created
 * in onCreateDialog and released on dismiss or destroy.
 */
package com.peldefen.keybox.ui.dlgs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.peldefen.keybox.R;
import com.peldefen.keybox.databinding.DlgRegTipsBinding;

import dialogs.tips.RegCountdownTimer;

import me.jzn.framework.baseui.ConfirmCallback;
import me.jzn.framework.baseui.dlgs.AbsOkDlgFrg;

/**
 * 注册大提示框：用户必须等待一段时间才能继续操作
 */
public class RegTipsDlg extends AbsOkDlgFrg implements View.OnClickListener {
    public DlgRegTipsBinding binding;
    /**
     * One value drives both the button label and the timer length: 8 gives "注册(8s)" and 8 * 1000 =
     * 8000 ms.
     */
    public final int countdownSeconds = 8;
    public RegCountdownTimer countdownTimer;

    @Override
    public void dismiss() {
        // Cancelling and nulling here stops the timer once the dialog is closed by code, and the
        // null check makes a second call harmless.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.dismiss();
    }

    @Override
    public void onDestroy() {
        // Also covers the fragment being destroyed without dismiss(), so no timer outlives the
        // dialog.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnCancel) {
            dismiss();
            return;
        }
        if (v == binding.btnRegister) {
            // The dialog is closed before the callback runs, and a null callback simply skips the
            // confirmation.
            dismiss();
            ConfirmCallback callback = this.callback;
            if (callback != null) {
                callback.onConfirmed();
            }
            return;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppCompatDialog dialog = new AppCompatDialog(getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        dialog.setTitle("因为加密，请牢记：");

        DlgRegTipsBinding b = DlgRegTipsBinding.inflate(LayoutInflater.from(getContext()));

        //register button
        b.btnRegister.setEnabled(false);
        b.btnRegister.setText("注册(" + countdownSeconds + "s)");

        //cancel button
        b.btnCancel.setOnClickListener(this);
        b.btnRegister.setOnClickListener(this);

        // The timer gets the local binding b, because this.binding is only assigned a few steps
        // later.
        countdownTimer = new RegCountdownTimer(this, countdownSeconds * 1000, b);
        countdownTimer.start();

        this.binding = b;
        dialog.setContentView(b.rootView);
        return dialog;
    }


}
