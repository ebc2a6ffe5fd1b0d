/*
 * Holds a KWithLabelDisplay root and its TextView text; it has no inflate or bind, so instances
 * come only from the public constructor, and getRoot returns the display view.
 */
package com.peldefen.keybox.form.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peldefen.keybox.form.KWithLabelDisplay;

public final class FormDisplayBinding implements ViewBinding {
  @NonNull
  public final KWithLabelDisplay rootView;

  @NonNull
  public final TextView text;

  public FormDisplayBinding(@NonNull KWithLabelDisplay rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
