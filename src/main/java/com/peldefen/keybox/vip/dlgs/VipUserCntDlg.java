/*
 * Confirmation dialog telling a non-VIP user only one user may be created, offering VIP, with a
 * ListenerAdapter callback.
 */
package com.peldefen.keybox.vip.dlgs;

import me.jzn.framework.baseui.dlgs.Confirm2Dlgfrg;

import app.keybox.util.ListenerAdapter;

public class VipUserCntDlg extends Confirm2Dlgfrg {
    public VipUserCntDlg() {
        message = "您还不是VIP用户，只能创建1个用户。";
        okText="成为VIP";
        callback = new ListenerAdapter(18, this);
    }
}
