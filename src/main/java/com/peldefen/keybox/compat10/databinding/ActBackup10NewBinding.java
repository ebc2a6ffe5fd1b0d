/*
 * Inflates the act_backup_10_new layout and binds its LinearLayout root and one list view, giving
 * callers typed access without further lookups. The one-argument inflate calls the three-argument
 * form with no parent and no attach, and that form does the inflating, the optional attach and the
 * lookup.
 */
package com.peldefen.keybox.compat10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import me.jzn.framework.view.list.CommRecyclerView;

import app.log.ErrorReporter;

public final class ActBackup10NewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommRecyclerView listView;

  public ActBackup10NewBinding(@NonNull LinearLayout rootView,
      @NonNull CommRecyclerView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActBackup10NewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActBackup10NewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, and when attachToParent is true it is added to the parent
    // exactly once, by addView.
    View root = inflater.inflate(R.layout.act_backup_10_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // With only one required child, a plain null check stands in for the labelled block; a failed
    // lookup reports the listview resource name and yields null.
    CommRecyclerView listView = ViewBindings.findChildViewById(root, R.id.listview);
    if (listView != null) {
      return new ActBackup10NewBinding((LinearLayout) root, listView);
    }
    ErrorReporter.report("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.listview)));
    return null;
  }
}
