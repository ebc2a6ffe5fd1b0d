/*
 * Holds the password field and tab pager of view_chang_pass_list. It has no inflate method, so
 * ChooseAuthTypeView inflates the layout into itself and builds this binding with itself as the
 * root.
 */
package com.peldefen.keybox.subact.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peldefen.keybox.form.KPasswordEditTextX;
import com.peldefen.keybox.lib.ui.view.TabVp2;

public final class ViewChangPassListBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final KPasswordEditTextX passwordInput;

  @NonNull
  public final TabVp2 tabPager;

  public ViewChangPassListBinding(@NonNull View rootView,
      @NonNull KPasswordEditTextX passwordInput, @NonNull TabVp2 tabPager) {
    this.rootView = rootView;
    this.passwordInput = passwordInput;
    this.tabPager = tabPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
