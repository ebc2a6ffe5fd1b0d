/*
 * Declares a toolbar screen bound to the update-info layout, adding no behavior of its own.
 */
package me.jzn.frwext.base.activities;

import me.jzn.framework.annos.HasToolBar;
import me.jzn.framework.baseui.BaseActivity;
import me.jzn.frwext.databinding.PrivateActUpdateInfoBinding;

@HasToolBar
public class BaseUpdateInfoActivity extends BaseActivity<PrivateActUpdateInfoBinding> {
}
