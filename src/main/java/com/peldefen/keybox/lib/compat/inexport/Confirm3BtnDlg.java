/*
 * Builds a three-button alert dialog with a fixed message: the positive button only closes it, the
 * negative button runs negativeListener, and the neutral button goes to a ClickListener built with
 * code 5 and this dialog.
 */
package com.peldefen.keybox.lib.compat.inexport;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.peldefen.keybox.R;

import listeners.ClickListener;

import me.jzn.framework.baseui.BaseDlgfrg;

public class Confirm3BtnDlg extends BaseDlgfrg {
    /**
     * Read once in onCreateDialog, so it must be assigned before the dialog is created; when null,
     * that button just dismisses.
     */
    public DialogInterface.OnClickListener negativeListener;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder b = createAlertBuilder().setMessage(R.string.tips_might_repeat);
        b.setPositiveButton(R.string.btn_giveup, null);
        b.setNegativeButton(R.string.btn_import_direct, negativeListener);
        b.setNeutralButton(R.string.btn_backup_import, new ClickListener(5, this));
        return b.create();
    }
}
