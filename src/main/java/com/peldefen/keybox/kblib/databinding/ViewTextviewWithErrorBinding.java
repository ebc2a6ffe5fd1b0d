/*
 * Holds a TextViewWithError root plus two DrawableTextView views, textView and textViewExtra, all
 * supplied through the constructor since the class has no inflate method.
 */
package com.peldefen.keybox.kblib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peldefen.keybox.lib.ui.view.TextViewWithError;

import me.jzn.framework.view.DrawableTextView;

public final class ViewTextviewWithErrorBinding implements ViewBinding {
  @NonNull
  public final TextViewWithError rootView;

  @NonNull
  public final DrawableTextView textView;

  @NonNull
  public final DrawableTextView textViewExtra;

  public ViewTextviewWithErrorBinding(@NonNull TextViewWithError rootView,
      @NonNull DrawableTextView textView, @NonNull DrawableTextView textViewExtra) {
    this.rootView = rootView;
    this.textView = textView;
    this.textViewExtra = textViewExtra;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the TextViewWithError root rather than either DrawableTextView.
    return rootView;
  }
}
