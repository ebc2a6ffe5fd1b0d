/*
 * Builds an error alert for unreadable data with three buttons. Each button gets its own
 * SplashConfirmClickListener for this dialog, with index 0 for the feedback page, 1 for clearing
 * data and 2 for exiting.
 */
package com.peldefen.keybox.ui.dlgs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import dialogs.tips.SplashConfirmClickListener;

import me.jzn.framework.baseui.BaseDlgfrg;

public class SplashConfirm3Dlg extends BaseDlgfrg {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = createAlertBuilder();
        builder.setTitle("错误");
        builder.setMessage("读取数据错误，您可能不是通过本应用备份的数据，或者进行了刷机。\n请清空数据，并用本软件进行导出和导入!");

        builder.setPositiveButton("跳转到反馈页面", new SplashConfirmClickListener(this, 0));
        builder.setNegativeButton("清空数据", new SplashConfirmClickListener(this, 1));
        builder.setNeutralButton("退出程序", new SplashConfirmClickListener(this, 2));

        return builder.create();
    }
}
