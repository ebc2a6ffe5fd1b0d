/*
 * Holds the switch-and-tips layout's views: the SwitchAndTips root, its SwitchMaterial toggle and
 * its tips TextView. It has no inflate method, so callers build it through the constructor with
 * views they already hold.
 */
package com.peldefen.keybox.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.peldefen.keybox.ui.wigets.SwitchAndTips;

/** View binding for view_switch_and_tips */
public final class ViewSwitchAndTipsBinding implements ViewBinding {
  @NonNull
  public final SwitchAndTips rootView;

  @NonNull
  public final SwitchMaterial switchView;

  @NonNull
  public final TextView tipsText;

  public ViewSwitchAndTipsBinding(@NonNull SwitchAndTips rootView,
      @NonNull SwitchMaterial switchView,
      @NonNull TextView tipsText) {
    this.rootView = rootView;
    this.switchView = switchView;
    this.tipsText = tipsText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
