package app.export;

import android.net.Uri;

import com.peldefen.keybox.R;
import com.peldefen.keybox.fragments.FrgMy;

import app.keybox.util.LoginHelper;

import app.diagnostics.ErrorLogger;
import app.diagnostics.Log2;

import me.jzn.framework.baseui.BaseActivity;
import me.jzn.framework.baseui.ConfirmCallback;

import app.functional.Consumer2;

import app.errors.NoStoragePermissionException;

public final class ExportCallback implements ConfirmCallback, Consumer2 {
    public ExportCallback(FrgMy fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

  @Override
  public void onConfirmed() {
        FrgMy frg = this.fragment;
            com.bumptech.glide.d.N(null).stopSession();
           LoginHelper.closeContext(frg.getActivity());
    }

    // Mode 1 receives a failure; any other mode receives the exported file's Uri
    @Override
    public void accept(Object value) {
        switch (this.mode) {
         default:
            Log2.log("" + (Uri)value);
            ((BaseActivity)this.fragment.getActivity()).showTips("导出Chrome格式成功!");
            return;
          case 1:
              Throwable error = (Throwable) value;
              if (error instanceof NoStoragePermissionException) {
                  Log2.logThrowable(error);
                  ((BaseActivity)this.fragment.getActivity()).showTips(R.string.error_no_storage_permission);
                } else {
                  ErrorLogger.log(error);
                }
            }
    }

   public final int mode;
   public final FrgMy fragment;
}
