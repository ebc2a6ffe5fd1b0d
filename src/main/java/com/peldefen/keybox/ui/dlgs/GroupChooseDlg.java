/*
 * Adds nothing to IdxChoiceDialog beyond a separate class name.
 */
package com.peldefen.keybox.ui.dlgs;

import me.jzn.framework.baseui.dlgs.IdxChoiceDialog;

public class GroupChooseDlg extends IdxChoiceDialog {
}
