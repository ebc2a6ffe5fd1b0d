/*
 * Binds the inner_grid_item_icon layout, whose root is a single ImageView, so the binding holds
 * just that root and does no child lookups.
 */
package com.peldefen.keybox.logores.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldefen.keybox.R;

public final class InnerGridItemIconBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  @NonNull
  public static InnerGridItemIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InnerGridItemIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; the root is added to it afterwards and only on
    // request, so a null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.inner_grid_item_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    if (root == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not an ImageView.
    return new InnerGridItemIconBinding((ImageView) root);
  }

  public InnerGridItemIconBinding(ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
