/*
 * Confirm dialog shown to non-VIP users at the user-count limit, with its callback a
 * ListenerAdapter built with 4.
 */
package com.peldefen.keybox.vip;

import me.jzn.framework.baseui.dlgs.Confirm2Dlgfrg;

import app.keybox.util.ListenerAdapter;

public class VipUserCntDlg extends Confirm2Dlgfrg {
    public VipUserCntDlg() {
        message = "您还不是VIP用户，只能创建1个用户。";
        okText = "成为VIP";
        callback = new ListenerAdapter(4, this);
    }
}
