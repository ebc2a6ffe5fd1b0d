/*
 * Wraps the dlg_grid layout, whose root is itself a RecyclerView. inflate builds it, adds it to
 * the parent only when attachToParent is true, and returns it without looking up any children.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class DlgGridBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  public DlgGridBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dlg_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A null root is reported as rootView through ErrorReporter and null is returned. Otherwise
    // the root is cast to RecyclerView.
    if (root == null) {
      ErrorReporter.report("rootView");
      return null;
    }

    return new DlgGridBinding((RecyclerView) root);
  }
}
