/*
 * Implements ViewBinding with no view fields; its getRoot returns null.
 */
package me.jzn.frwext.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ViewSettingItemSwitchBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    return null;
  }
}
