/*
 * Holds a CheckboxAndPrivacy root together with its CheckBox and TextView. The class has only the
 * constructor and getRoot, so an instance can come only from a caller that passes views it has
 * already found.
 */
package com.peldefen.keybox.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peldefen.keybox.ui.wigets.CheckboxAndPrivacy;

public final class ViewCheckboxAndPrivacyBinding implements ViewBinding {
  @NonNull
  public final CheckboxAndPrivacy rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView textView;

  public ViewCheckboxAndPrivacyBinding(@NonNull CheckboxAndPrivacy rootView,
      @NonNull CheckBox checkBox, @NonNull TextView textView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
