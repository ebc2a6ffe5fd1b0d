/*
 * Handles the choice made in an export dialog: item 0 opens the export activity set in ALib, and
 * item 1 first shows a confirm dialog warning that the Chrome format loses data and needs a URL
 * for each entry. Any other index does nothing.
 */
package app.export;

import me.jzn.alib.ALib;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.keybox.ActionHandler;
import app.data.model.DbSession;

import com.peldefen.keybox.fragments.FrgMy;

import me.jzn.framework.baseui.dlgs.Confirm2Dlgfrg;

public final class ExportDialogListener implements DialogInterface.OnClickListener {

    public ExportDialogListener(FrgMy fragment, DbSession callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
        FrgMy frg = this.fragment;
      if(which == 0) {
          com.bumptech.glide.AppHelpers.openActivity(frg.getActivity(), ALib.exportActivityClass);
         return;
      }

      if(which == 1) {
          // Confirming the dialog calls this ActionHandler, which is built with code 26 and this
          // listener.
          ActionHandler handler = new ActionHandler(26,this);
          FragmentActivity activity = this.fragment.getActivity();
          Confirm2Dlgfrg confirmDlg = new Confirm2Dlgfrg();
          confirmDlg.callback = handler;
          confirmDlg.cancelCallback = null;
          // With autoDismiss on, the dialog closes itself after a button is pressed, and leaving
          // the button texts null keeps the dialog's own labels.
          confirmDlg.autoDismiss = true;
          confirmDlg.title = "";
          confirmDlg.message = "1. Chrome格式过于简单，无法存储复杂密码，因此会丢失一部分数据。\n2. Chrome要求必须填写网址，没有网址的条目无法导入Chrome。";
          confirmDlg.iconRes = 0;
          confirmDlg.okText = null;
          confirmDlg.cancelText = null;
          confirmDlg.showSafely(activity);
          return;
      }
   }

   public final FrgMy fragment;
   public final DbSession callback;
}
