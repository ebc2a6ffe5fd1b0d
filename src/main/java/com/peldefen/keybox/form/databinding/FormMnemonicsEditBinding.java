package com.peldefen.keybox.form.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Has no fields and no inflate method, so it holds no views at all.
 */
public final class FormMnemonicsEditBinding implements ViewBinding {

  // Holds no root view; always throws a NullPointerException.
  @Override
  public View getRoot() {
    throw null;
  }
}
