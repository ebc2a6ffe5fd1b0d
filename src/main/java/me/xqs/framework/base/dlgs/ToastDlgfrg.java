/*
 * Shows an alert-icon message dialog whose behavior depends on whether a listener is given. With a
 * listener, the dialog cannot be cancelled and OK reports through ClickEventAdapter. Without one,
 * OK just closes it.
 */
package me.xqs.framework.base.dlgs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;

import me.xqs.alib.utils.CtxUtil;
import me.xqs.framework.R;
import me.xqs.framework.base.BaseDlgfrg;

public class ToastDlgfrg extends BaseDlgfrg {

    private BaseDlgfrg.OnDlgOkListener mListener;

    /**
     * Resolves both string resources to text before delegating.
     */
    public static ToastDlgfrg newInstance(@StringRes int titleRes, @StringRes int msgRes, BaseDlgfrg.OnDlgOkListener listener) {
        return newInstance(CtxUtil.getString(titleRes), CtxUtil.getString(msgRes), listener);
    }

    public static ToastDlgfrg newInstance(String title, String msg, BaseDlgfrg.OnDlgOkListener listener) {
        Bundle bundle = new Bundle();
        bundle.putString("DLG_TITLE", title);
        bundle.putString("DLG_MSG", msg);
        ToastDlgfrg frg = new ToastDlgfrg();
        frg.setArguments(bundle);
        frg.mListener = listener;
        return frg;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String title = args.getString("DLG_TITLE");
        String msg = args.getString("DLG_MSG");
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(msg);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        // With a listener, the user can leave only through OK, so the callback always runs.
        if (mListener != null) {
            setCancelable(false);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.ok, new BaseDlgfrg.ClickEventAdapter(this, mListener));
        } else {
            // With no listener, OK sits in the negative slot with a null handler, so it only
            // dismisses, and back or an outside tap also closes the dialog.
            builder.setNegativeButton(R.string.ok, null);
        }
        return builder.create();
    }
}
