/*
 * Adapts a ConfirmCallback to Android dialog events. Both onClick and onCancel call onConfirmed,
 * whatever button was pressed, and both do nothing when the callback is null.
 */
package me.jzn.framework.baseui;

import android.content.DialogInterface;

import me.jzn.framework.baseui.dlgs.AbsOkDlgFrg;

/**
 * 对话框按钮点击和取消时的回调
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener,
        DialogInterface.OnCancelListener {
    public final ConfirmCallback callback;


    public DialogButtonListener(AbsOkDlgFrg dlgFrg, ConfirmCallback callback) {
        this.callback = callback;
    }

    /**
     * Cancelling counts as confirmation here, the same as a button click.
     */
    @Override
    public final void onCancel(DialogInterface dialog) {
        if (this.callback != null) {
            this.callback.onConfirmed();
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.callback != null) {
            this.callback.onConfirmed();
        }
    }
}
