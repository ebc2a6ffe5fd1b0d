/*
 * Reacts to the steps of an export flow started from the FrgMy fragment, with the mode fixed at
 * construction deciding how accept reads its value. onConfirmed, run when a confirm dialog is
 * accepted, stops the current session and then closes the login context of the fragment's
 * activity.
 */
package app.export;

import android.net.Uri;

import com.peldefen.keybox.R;
import com.peldefen.keybox.fragments.FrgMy;

import app.keybox.util.LoginHelper;


import me.jzn.framework.baseui.BaseActivity;
import me.jzn.framework.baseui.ConfirmCallback;
import me.jzn.framework.utils.ErrorUtil;
import me.jzn.framework.utils.TmpDebugUtil;
import io.reactivex.functions.Consumer;
import com.peldefen.keybox.exceptions.NoPermissionException;



public final class ExportCallback implements ConfirmCallback, Consumer {
    public ExportCallback(FrgMy fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

  @Override
  public void onConfirmed() {
        FrgMy frg = this.fragment;
            com.bumptech.glide.AppGlobals.requireSessionManager(null).stopSession();
           LoginHelper.closeContext(frg.getActivity());
    }

    // Mode 1 receives a failure; any other mode receives the exported file's Uri
    @Override
    public void accept(Object value) {
        switch (this.mode) {
         // Any mode other than 1 logs the Uri and tells the user that the Chrome-format export
         // succeeded.
         default:
            TmpDebugUtil.debug("" + (Uri)value);
            ((BaseActivity)this.fragment.getActivity()).showTips("导出Chrome格式成功!");
            return;
          case 1:
              Throwable error = (Throwable) value;
              // A missing-permission failure gets a storage-permission tip on the activity, and
              // every other error goes to the generic ErrorUtil handling.
              if (error instanceof NoPermissionException) {
                  TmpDebugUtil.debug(error);
                  ((BaseActivity)this.fragment.getActivity()).showTips(R.string.error_no_storage_permission);
                } else {
                  ErrorUtil.processError(error);
                }
            }
    }

   public final int mode;
   public final FrgMy fragment;
}
