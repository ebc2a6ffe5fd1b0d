/*
 * Implements ViewBinding with no fields; getRoot throws NullPointerException instead of returning
 * a view.
 */
package com.peldefen.keybox.kblib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewEdittextPasswordBinding implements ViewBinding {
  @Override
  @NonNull
  public final View getRoot() {
    throw new NullPointerException();
  }
}
