/*
 * Defers showing a one-button Confirm1Dlgfrg until run() is called. The constructor only stores
 * the activity, message, warning flag and callback, and run() picks a warning or tips title and
 * icon from isWarning and shows the dialog on the stored activity.
 */
package me.jzn.framework.baseui;

import com.peldefen.keybox.R;

import me.jzn.framework.baseui.dlgs.Confirm1Dlgfrg;

public final class ConfirmDialogTask implements Runnable {
    public final BaseActivity activity;
    public final CharSequence message;
    public final boolean isWarning;
    public final ConfirmCallback callback;

    public ConfirmDialogTask(BaseActivity activity, boolean isWarning, CharSequence message, ConfirmCallback callback) {
        this.activity = activity;
        this.isWarning = isWarning;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The title strings are fixed text, not read from resources.
        String title = isWarning ? "警告" : "提示";
        int icon = isWarning ? R.drawable.private_ic_warn : R.drawable.private_ic_tips;
        Confirm1Dlgfrg drawable = new Confirm1Dlgfrg();
        drawable.callback = callback;
        // With autoDismiss true, Confirm1Dlgfrg hands the callback straight to the OK button, so a
        // click runs it and closes the dialog.
        drawable.autoDismiss = true;
        drawable.title = title;
        drawable.message = message;
        drawable.iconRes = icon;
        drawable.showSafely(activity);
    }
}
