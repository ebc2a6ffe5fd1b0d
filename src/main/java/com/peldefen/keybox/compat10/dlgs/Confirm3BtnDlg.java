/*
 * Shows the same three-button confirmation, but its neutral button opens ExportNewActivity. The
 * positive button only dismisses the dialog, and the negative button hands the click to
 * negativeListener. Use it only on Android 10 (API 29) or newer, as its RequiresApi annotation
 * requires.
 */
package com.peldefen.keybox.compat10.dlgs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import com.peldefen.keybox.R;
import com.peldefen.keybox.compat10.ExportNewActivity;


import me.jzn.framework.baseui.BaseDlgfrg;

/**
 * 确认提示框
 */
@RequiresApi(api = Build.VERSION_CODES.Q)
public class Confirm3BtnDlg extends BaseDlgfrg {

    /**
     * Read once in onCreateDialog, so set it before the fragment is shown; if it is left null, the
     * negative button only closes the dialog.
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
                        com.bumptech.glide.AppHelpers.openActivity(getActivity(), ExportNewActivity.class);
                    }
                });
        return builder.create();
    }
}
