/*
 * Inflates tree_group and wraps its LinearLayout root in a binding, after confirming that three
 * children exist: the id_tree_group_indicator ImageView and the id_tree_group_name and
 * id_tree_group_num text views. None of these children are stored, so only the root is reachable
 * through the binding. A missing child makes inflate report its resource name and return null.
 */
package com.peldefen.keybox.subact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class TreeGroupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public TreeGroupBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TreeGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Each call inflates a fresh view tree and nothing is cached, so every inflated tree gets its
   * own binding.
   */
  @NonNull
  public static TreeGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tree_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Required child views are looked up in order; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.id_tree_group_indicator;
      ImageView idTreeGroupIndicator = ViewBindings.findChildViewById(root, id);
      if (idTreeGroupIndicator == null) {
        break missingId;
      }

      id = R.id.id_tree_group_name;
      TextView idTreeGroupName = ViewBindings.findChildViewById(root, id);
      if (idTreeGroupName == null) {
        break missingId;
      }

      id = R.id.id_tree_group_num;
      TextView idTreeGroupNum = ViewBindings.findChildViewById(root, id);
      if (idTreeGroupNum == null) {
        break missingId;
      }

      return new TreeGroupBinding((LinearLayout) root);
    }
    // getResourceName resolves id against the root's Resources and produces a package:type/entry
    // string, which is appended to the message passed to ErrorReporter.fail.
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
