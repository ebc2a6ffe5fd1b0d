/*
 * Confirm dialog shown to non-VIP users at the saved-password limit, dispatching through
 * ActionDispatcher built with 13.
 */
package com.peldefen.keybox.vip;

import me.jzn.framework.baseui.dlgs.Confirm2Dlgfrg;

import app.auth2.ActionDispatcher;

public class VipPassCntDlg extends Confirm2Dlgfrg {
    public VipPassCntDlg() {
        message = "您还不是VIP用户，存储密码已超过5条，无法继续编辑。";
        okText = "成为VIP";
        callback = new ActionDispatcher(13, this);
    }
}
