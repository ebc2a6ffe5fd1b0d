/*
 * Creates a non-cancellable spinner ProgressDialog whose message comes from the DLG_CONTENT
 * argument, with fixed text as the fallback.
 */
package me.jzn.framework.baseui.dlgs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import me.jzn.framework.baseui.BaseDlgfrg;

public class LoadingDlgfrg extends BaseDlgfrg {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Cancellation is blocked on the fragment and on the dialog, including taps outside, so
        // only code can close it.
        this.setCancelable(false);
        // Arguments must be set before the dialog is created; a missing bundle throws here.
        CharSequence message = this.getArguments().getCharSequence("DLG_CONTENT");
        ProgressDialog dialog = new ProgressDialog(this.getContext());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (message != null) {
            dialog.setMessage(message);
        } else {
            dialog.setMessage("loading...");
        }

        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        return dialog;
    }

}
