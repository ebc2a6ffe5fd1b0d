/*
 * Pairs a DrawableCompatTextView root with a separate TextView; there is no inflate method, so
 * both views must come through the constructor.
 */
package com.peldefen.keybox.kblib.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peldefen.keybox.lib.ui.view.DrawableCompatTextView;

public final class ViewDrawableCompatBinding implements ViewBinding {
  @NonNull
  public final DrawableCompatTextView rootView;

  @NonNull
  public final TextView textView;

  public ViewDrawableCompatBinding(@NonNull DrawableCompatTextView rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the constructor's root, not textView.
    return rootView;
  }
}
