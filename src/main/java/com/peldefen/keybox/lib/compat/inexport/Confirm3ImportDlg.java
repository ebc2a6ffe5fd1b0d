/*
 * Confirmation dialog shown when an import may repeat existing data. It offers three buttons: give
 * up, which just dismisses, import directly, which calls importListener, and back up then import,
 * which goes to a ClickListener built with code 5 and this dialog.
 */
package com.peldefen.keybox.lib.compat.inexport;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import listeners.ClickListener;

import com.peldefen.keybox.R;

import me.jzn.framework.baseui.BaseDlgfrg;

public class Confirm3ImportDlg extends BaseDlgfrg {
    /**
     * Must be set before the dialog is created; if it is null, the direct-import button only
     * dismisses the dialog.
     */
    public ClickListener importListener;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = createAlertBuilder();
        builder.setMessage(R.string.tips_might_repeat);
        builder.setPositiveButton(R.string.btn_giveup, null);
        builder.setNegativeButton(R.string.btn_import_direct, importListener);
        builder.setNeutralButton(R.string.btn_backup_import, new ClickListener(5,this));
        return builder.create();
    }
}
