/*
 * Inflates tree_child and returns a binding that holds only its LinearLayout root. It first checks
 * that the layout contains the id_tree_child_description, id_tree_child_icon, id_tree_child_name
 * and id_tree_child_tips views. These child views are not kept, so callers must look them up again
 * from getRoot.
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

public final class TreeChildBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public TreeChildBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TreeChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TreeChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. With the one-argument overload, parent is null and the root
    // gets no layout params from a parent.
    View root = inflater.inflate(R.layout.tree_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Required child views are looked up in order; the first missing one is reported.
    int id;
    // A view found under an id but of another class throws ClassCastException on assignment
    // instead of breaking out. For example, a TextView at id_tree_child_icon would fail here.
    missingId: {
      id = R.id.id_tree_child_description;
      TextView idTreeChildDescription = ViewBindings.findChildViewById(root, id);
      if (idTreeChildDescription == null) {
        break missingId;
      }

      id = R.id.id_tree_child_icon;
      ImageView idTreeChildIcon = ViewBindings.findChildViewById(root, id);
      if (idTreeChildIcon == null) {
        break missingId;
      }

      id = R.id.id_tree_child_name;
      TextView idTreeChildName = ViewBindings.findChildViewById(root, id);
      if (idTreeChildName == null) {
        break missingId;
      }

      id = R.id.id_tree_child_tips;
      TextView textView = ViewBindings.findChildViewById(root, id);
      if (textView == null) {
        break missingId;
      }

      // Only the root survives; the four children were checked but are dropped here.
      return new TreeChildBinding((LinearLayout) root);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
