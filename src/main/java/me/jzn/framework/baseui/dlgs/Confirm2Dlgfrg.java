/*
 * Builds a two-button AlertDialog with a cancel button and an OK button, whose labels fall back to
 * string resources when unset. A cancelCallback makes the fragment non-cancellable and is run by
 * the cancel button. The OK button runs callback through DialogButtonListener when autoDismiss is
 * set; otherwise it has no listener and a DialogOnShowListener is attached.
 */
package me.jzn.framework.baseui.dlgs;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import app.util.AppUtils;

import app.util2.RawResourceUtils;

import com.peldefen.keybox.R;

import listeners.DialogOnShowListener;

import me.jzn.framework.baseui.ConfirmCallback;
import me.jzn.framework.baseui.DialogButtonListener;

public class Confirm2Dlgfrg extends AbsOkDlgFrg {
    public String cancelText;
    public String okText;
    public ConfirmCallback cancelCallback;
    public CharSequence message;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = this.createAlertBuilder().setMessage(this.message);
        if (this.cancelText == null) {
            Resources resources = RawResourceUtils.resources;
            this.cancelText = AppUtils.appContext.getString(R.string.cancel);
        }

        // Only the fragment's cancelable flag is cleared here, not the builder's.
        if (this.cancelCallback != null) {
            this.setCancelable(false);
            builder.setNegativeButton(cancelText, new DialogButtonListener(this, this.cancelCallback));
        } else {
            builder.setNegativeButton(cancelText, null);
        }

        // The icon is applied only together with a title; without a title iconRes is ignored, and
        // unlike Confirm1Dlgfrg there is no fallback icon.
        if (this.title != null) {
            builder.setTitle(title);

            if (this.iconRes > 0) {
                builder.setIcon(this.iconRes);
            }
        }

        if (this.okText == null) {
            Resources resources = RawResourceUtils.resources;
            this.okText = AppUtils.appContext.getString(R.string.ok);
        }

        boolean autoDismiss = this.autoDismiss;
        String ok = this.okText;
        if (autoDismiss) {
            // callback may be null here; DialogButtonListener then does nothing, and the click
            // only closes the dialog.
            return builder.setPositiveButton(ok, new DialogButtonListener(this, this.callback)).create();
        } else {
            final Dialog dialog = builder.setPositiveButton(ok, null).create();
            dialog.setOnShowListener(new DialogOnShowListener(this, 0));
            return dialog;
        }
    }
}
