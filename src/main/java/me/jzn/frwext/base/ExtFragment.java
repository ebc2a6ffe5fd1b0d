/*
 * Abstract fragment base adding nothing to BaseFragment.
 */
package me.jzn.frwext.base;

import me.jzn.framework.baseui.BaseFragment;

public abstract class ExtFragment extends BaseFragment {
}
