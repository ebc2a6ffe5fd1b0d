/*
 * Builds a three-button confirmation dialog fragment. The positive button only dismisses the
 * dialog. The negative button runs the caller-supplied listener. The neutral button opens
 * ExportActivity from the hosting activity.
 */
package com.peldefen.keybox.compat.dlgs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.peldefen.keybox.R;
import com.peldefen.keybox.compat.ExportActivity;


import me.jzn.framework.baseui.BaseDlgfrg;

/**
 * 确认提示框
 */
public class Confirm3BtnDlg extends BaseDlgfrg {

    /**
     * Assign this before the dialog is created, because onCreateDialog reads it only once; if it
     * is null, the negative button just dismisses the dialog.
     */
    public DialogInterface.OnClickListener negativeListener;

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = createAlertBuilder()
                .setMessage(R.string.tips_might_repeat);
        builder.setPositiveButton(R.string.btn_giveup, null);
        builder.setNegativeButton(R.string.btn_import_direct, negativeListener);
        builder.setNeutralButton(R.string.btn_backup_import,
                new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        com.bumptech.glide.AppHelpers.openActivity(getActivity(), ExportActivity.class);
                    }
                });
        return builder.create();
    }
}
