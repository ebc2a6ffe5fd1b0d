/*
 * Keeps the views of the inner grid layout together. The constructor stores the views it is handed
 * as final fields, and getRoot returns the root, which the field keeps typed as InnerGridView2
 * rather than plain View.
 */
package com.peldefen.keybox.logores.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peldefen.keybox.logores.views.InnerGridView2;

/**
 * Holds the views of R.layout.inner_grid, which OutPageRvAdapter inflates into an InnerGridView2
 * and looks up by id itself.
 */
public final class InnerGridBinding implements ViewBinding {
  @NonNull
  public final InnerGridView2 rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final TextView mask;

  @NonNull
  public final RecyclerView rv;

  public InnerGridBinding(@NonNull InnerGridView2 rootView, @NonNull EditText etSearch,
      @NonNull TextView mask, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.mask = mask;
    this.rv = rv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
