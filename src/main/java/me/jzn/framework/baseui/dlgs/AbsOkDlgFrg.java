/*
 * Adds the OK-button settings shared by the confirm dialogs: the auto-dismiss flag and the
 * callback.
 */
package me.jzn.framework.baseui.dlgs;

import me.jzn.framework.baseui.ConfirmCallback;

/**
 * 有标题有带icon还有可自定义确定按钮的基类
 */
public abstract class AbsOkDlgFrg extends AbsTitleDlgFrg {
    public boolean autoDismiss = true;
    public ConfirmCallback callback;
}
