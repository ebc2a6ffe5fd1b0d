/*
 * Provides one shared, non-cancelable spinner dialog through a static instance. onCreate re-points
 * that instance at whichever object the framework creates, and show skips any fragment that is
 * already attached.
 */
package me.xqs.framework.base.dlgs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import me.xqs.framework.base.BaseDlgfrg;

public class LoadingDlgfrg extends BaseDlgfrg {

    private static LoadingDlgfrg sIntance;

    /**
     * Lazily creates the shared instance on first use; later calls return the same object until
     * onCreate replaces it.
     */
    public static LoadingDlgfrg getInstance() {
        if (sIntance == null) {
            sIntance = new LoadingDlgfrg();
        }
        return sIntance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation, the framework makes a fresh instance, and this keeps getInstance
        // pointing at it.
        sIntance = this;
    }

    @Override
    public void show(FragmentActivity activity) {
        // Not added a second time while shown or about to be.
        if (getFragmentManager() == null) {
            super.show(activity);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both the fragment and the dialog are marked non-cancelable, so neither back nor an
        // outside tap closes it; it must be dismissed in code.
        setCancelable(false);
        ProgressDialog dlg = new ProgressDialog(getContext());
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);
        dlg.setMessage("loading...");
        dlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        return dlg;
    }

}
