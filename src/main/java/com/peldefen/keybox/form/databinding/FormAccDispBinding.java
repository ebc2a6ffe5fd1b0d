/*
 * ViewBinding with no views; getRoot executes throw null, which raises a NullPointerException on
 * every call.
 */
package com.peldefen.keybox.form.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class FormAccDispBinding implements ViewBinding {
  @Override
  public View getRoot() {
    throw null;
  }
}
