/*
 * Shows an OK/Cancel confirmation dialog titled with the confirm string, or skips the dialog
 * entirely when the caller has already confirmed. OK reaches the listener through
 * ClickEventAdapter. The instance is retained so the field-held listener outlives configuration
 * changes.
 */
package me.xqs.framework.base.dlgs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;

import me.xqs.alib.utils.CtxUtil;
import me.xqs.framework.R;
import me.xqs.framework.base.BaseActivity;
import me.xqs.framework.base.BaseDlgfrg;

public class ConfirmDlgfrg extends BaseDlgfrg {
    private OnDlgOkListener mListener;

    /**
     * Convenience overload that turns the string resource into text before delegating.
     */
    public static void checkAndConfirm(boolean checked, BaseActivity activity, @StringRes int confirmMsgResId, OnDlgOkListener listener) {
        checkAndConfirm(checked, activity, CtxUtil.getString(confirmMsgResId), listener);
    }

    /**
     * When checked is true, no dialog appears and the listener is called at once with a null
     * dialog and BUTTON_POSITIVE, so listeners must tolerate a null first argument.
     */
    public static void checkAndConfirm(boolean checked, BaseActivity activity, String confirmMsg, OnDlgOkListener listener) {
        if (checked) {
            listener.onDlgOk(null, DialogInterface.BUTTON_POSITIVE);
        } else {
            newInstance(confirmMsg, listener).show(activity);
        }
    }

    public static ConfirmDlgfrg newInstance(@StringRes int confirmMsgResId, OnDlgOkListener listener) {
        return newInstance(CtxUtil.getString(confirmMsgResId), listener);
    }


    public static ConfirmDlgfrg newInstance(String confirmMsg, OnDlgOkListener listener) {
        Bundle bundle = new Bundle();
        bundle.putString("DLG_TITLE", CtxUtil.getString(R.string.confirm));
        bundle.putString("DLG_MSG", confirmMsg);
        ConfirmDlgfrg frg = new ConfirmDlgfrg();
        frg.setArguments(bundle);
        // The listener is kept in a field, not in the arguments, so the instance is retained across
        // configuration changes to keep it.
        frg.mListener = listener;
        frg.setRetainInstance(true);
        return frg;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String title = args.getString("DLG_TITLE");
        String msg = args.getString("DLG_MSG");
        return new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(R.string.ok, new ClickEventAdapter(this, mListener))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /**
     * Clears the dismiss message of a retained instance before its view is torn down, so a
     * configuration change does not dismiss or remove the fragment along with the old view.
     */
    @Override
    public void onDestroyView() {
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
