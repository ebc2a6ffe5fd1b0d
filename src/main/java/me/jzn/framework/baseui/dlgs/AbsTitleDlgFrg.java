/*
 * Holds the title text and icon resource that subclasses apply to their dialogs.
 */
package me.jzn.framework.baseui.dlgs;

import me.jzn.framework.baseui.BaseDlgfrg;

/**
 * 有标题有带icon的基类
 */
public abstract class AbsTitleDlgFrg extends BaseDlgfrg {
    public CharSequence title;
    public int iconRes;
}
