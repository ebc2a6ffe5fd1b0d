/*
 * Inflates view_choose_auth_type_item_fp and pairs its FrameLayout root with the ImageView found
 * under id fp.
 */
package com.peldefen.keybox.kblib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class ViewChooseAuthTypeItemFpBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView fp;

  public ViewChooseAuthTypeItemFpBinding(@NonNull FrameLayout rootView, @NonNull ImageView fp) {
    this.rootView = rootView;
    this.fp = fp;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChooseAuthTypeItemFpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the caller decides later where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChooseAuthTypeItemFpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's layout params here; the actual addView happens
    // below and only if attachToParent is true, which then also needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_choose_auth_type_item_fp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    int id;
    missingId: {
      id = R.id.fp;
      ImageView fp = ViewBindings.findChildViewById(root, id);
      if (fp == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout, otherwise
      // ClassCastException is thrown.
      return new ViewChooseAuthTypeItemFpBinding((FrameLayout) root, fp);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
