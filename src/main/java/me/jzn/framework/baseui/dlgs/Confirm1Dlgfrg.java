/*
 * Builds an AlertDialog with a message, an optional title, an icon and a single button whose
 * behaviour depends on whether a callback is set. Without a callback the button only closes the
 * dialog, and the dialog stays cancellable. With a callback the dialog cannot be cancelled, and
 * the button either calls the callback through DialogButtonListener when autoDismiss is set, or
 * has no listener while a DialogOnShowListener is attached. Once the dialog is shown, onStart
 * applies the message gravity.
 */
package me.jzn.framework.baseui.dlgs;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util.AppUtils;

import app.util2.RawResourceUtils;

import com.peldefen.keybox.R;

import listeners.DialogOnShowListener;

import me.jzn.framework.baseui.DialogButtonListener;

/**
 * 有标题和icon的永远带确定按钮
 */
public class Confirm1Dlgfrg extends AbsOkDlgFrg {
    public CharSequence message;
    public String okText;
    /** Gravity of the message text; NO_GRAVITY keeps the default (top, start). */
    public int gravity = Gravity.NO_GRAVITY;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = this.createAlertBuilder().setMessage(this.message);
        CharSequence title = this.title;
        if (title != null) {
            builder.setTitle(title);
        }
        int iconRes = this.iconRes;
        // An iconRes of 0 or less counts as unset and falls back to the platform alert icon.
        if (iconRes > 0) {
            builder.setIcon(iconRes);
        } else {
            builder.setIcon(android.R.drawable.ic_dialog_alert);
        }

        // The default label is stored back into okText, so the string lookup runs at most once per
        // instance.
        if (this.okText == null) {
            Resources resources = RawResourceUtils.resources;
            this.okText = AppUtils.appContext.getString(R.string.ok);
        }

        // Without a callback, the negative button has a null listener, so a click just dismisses
        // the dialog.
        if (this.callback == null) {
            return builder.setNegativeButton(this.okText, null).create();
        }

        // Both the fragment and the builder are made non-cancellable, so the back key or a tap
        // outside cannot close the dialog without the button.
        this.setCancelable(false);
        builder.setCancelable(false);
        boolean autoDismiss = this.autoDismiss;
        String ok = this.okText;
        if (autoDismiss) {
            return builder.setPositiveButton(ok, new DialogButtonListener(this, this.callback)).create();
        } else {
            // With autoDismiss off the button gets no listener here; DialogOnShowListener receives
            // this fragment and mode 0 when the dialog shows.
            Dialog dialog = builder.setPositiveButton(ok, null).create();
            dialog.setOnShowListener(new DialogOnShowListener(this, 0));
            return dialog;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The message view exists once the dialog is shown, which super.onStart() does.
        TextView messageView = getDialog() == null ? null : getDialog().findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setGravity(this.gravity);
        }
    }
}
