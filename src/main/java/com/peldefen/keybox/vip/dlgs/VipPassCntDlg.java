/*
 * Confirmation dialog shown to a non-VIP user past the five-password limit, offering VIP, with an
 * ActionDispatcher callback.
 */
package com.peldefen.keybox.vip.dlgs;

import me.jzn.framework.baseui.dlgs.Confirm2Dlgfrg;

import app.auth2.ActionDispatcher;

public class VipPassCntDlg extends Confirm2Dlgfrg {
    public VipPassCntDlg() {
        message="您还不是VIP用户，存储密码已超过5条，无法继续编辑。";
        okText="成为VIP";
        callback = new ActionDispatcher(17, this);
    }
}
