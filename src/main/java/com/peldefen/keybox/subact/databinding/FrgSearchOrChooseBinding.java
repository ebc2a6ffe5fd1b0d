/*
 * Inflates frg_search_or_choose and binds its FrameLayout root with two children: a
 * DrawableTextView under no_item_mask and an ExpandableListView under tree. inflate looks them up
 * in that order and returns the binding when both exist. Otherwise it reports the first missing id
 * and returns null, and getRoot yields the FrameLayout.
 */
package com.peldefen.keybox.subact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import me.jzn.framework.view.DrawableTextView;

import app.log.ErrorReporter;

public final class FrgSearchOrChooseBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DrawableTextView noItemMask;

  @NonNull
  public final ExpandableListView treeView;

  /**
   * Both children are required, but the constructor does not check its arguments.
   */
  public FrgSearchOrChooseBinding(@NonNull FrameLayout rootView,
      @NonNull DrawableTextView noItemMask, @NonNull ExpandableListView treeView) {
    this.rootView = rootView;
    this.noItemMask = noItemMask;
    this.treeView = treeView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgSearchOrChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgSearchOrChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frg_search_or_choose, parent, false);
    // When attachToParent is true, the FrameLayout is added as the last child of parent, after
    // inflation has already used parent for layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    // Required child views are looked up in order; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.no_item_mask;
      DrawableTextView noItemMask = ViewBindings.findChildViewById(root, id);
      if (noItemMask == null) {
        break missingId;
      }

      // tree is looked up only after no_item_mask has been found, so if both are missing only
      // no_item_mask is reported.
      id = R.id.tree;
      ExpandableListView treeView = ViewBindings.findChildViewById(root, id);
      if (treeView == null) {
        break missingId;
      }

      return new FrgSearchOrChooseBinding((FrameLayout) root, noItemMask, treeView);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
