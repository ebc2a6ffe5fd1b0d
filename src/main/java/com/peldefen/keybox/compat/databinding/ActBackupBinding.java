/*
 * Binds the act_backup layout to typed fields. inflate loads the layout, optionally adds it to a
 * parent, then looks up the one required child, a CommRecyclerView with id listview, and wraps the
 * root and that child in a new binding. When the child is absent, it reports the missing resource
 * name through ErrorReporter and returns null instead of a binding.
 */
package com.peldefen.keybox.compat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.log.ErrorReporter;

import com.peldefen.keybox.R;

import me.jzn.framework.view.list.CommRecyclerView;

public final class ActBackupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommRecyclerView listview;

  public ActBackupBinding(@NonNull LinearLayout rootView, @NonNull CommRecyclerView listview) {
    this.rootView = rootView;
    this.listview = listview;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false even when attaching, so the parent only
    // supplies layout parameters; the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.act_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.listview;
      CommRecyclerView listview = ViewBindings.findChildViewById(root, id);
      if (listview == null) {
        break missingId;
      }

      return new ActBackupBinding((LinearLayout) root, listview);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
