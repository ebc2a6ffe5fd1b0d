/*
 * Holds the views of the checkbox-and-tips layout: the CheckboxAndTips root, its CheckBox and its
 * tips ImageView. It has no inflate method, so callers pass views they already hold to the
 * constructor.
 */
package com.peldefen.keybox.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peldefen.keybox.ui.wigets.CheckboxAndTips;

/** View binding for view_checkbox_and_tips */
public final class ViewCheckboxAndTipsBinding implements ViewBinding {
  @NonNull
  public final CheckboxAndTips rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView tipsIcon;

  public ViewCheckboxAndTipsBinding(@NonNull CheckboxAndTips rootView,
      @NonNull CheckBox checkBox,
      @NonNull ImageView tipsIcon) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.tipsIcon = tipsIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // The root is the CheckboxAndTips widget itself, handed out as a plain View.
    return rootView;
  }
}
