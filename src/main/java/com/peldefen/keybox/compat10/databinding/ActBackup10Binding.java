/*
 * Inflates the act_backup_10 layout and keeps typed references to its LinearLayout root and four
 * child views, so callers use fields instead of repeated id lookups. The one-argument inflate
 * passes no parent and no attach to the three-argument form, which does the work. That form
 * inflates the layout detached, adds it to the parent if asked, and then looks up each child by
 * id. If any lookup fails, the resource name of the missing id is sent to ErrorReporter and null
 * is returned instead of a binding.
 */
package com.peldefen.keybox.compat10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import me.jzn.framework.view.list.CommRecyclerView;

import app.log.ErrorReporter;

public final class ActBackup10Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button chooseFileToDeleteButton;

  @NonNull
  public final CommRecyclerView listView;

  @NonNull
  public final TextView tipsExistNonePermission;

  @NonNull
  public final TextView tipsPressToDelete;

  public ActBackup10Binding(@NonNull LinearLayout rootView,
      @NonNull Button chooseFileToDeleteButton, @NonNull CommRecyclerView listView,
      @NonNull TextView tipsExistNonePermission, @NonNull TextView tipsPressToDelete) {
    this.rootView = rootView;
    this.chooseFileToDeleteButton = chooseFileToDeleteButton;
    this.listView = listView;
    this.tipsExistNonePermission = tipsExistNonePermission;
    this.tipsPressToDelete = tipsPressToDelete;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActBackup10Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActBackup10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false so the parent only supplies layout params, and the
    // addView call below is the single place the root gets attached.
    View root = inflater.inflate(R.layout.act_backup_10, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // On a missing view, id holds the one that was not found.
    int id;
    // Lookups run in field order and stop at the first null. For example, if listview is absent,
    // id stays at R.id.listview and neither TextView lookup runs.
    missingId: {
      id = R.id.choose_file_to_delete;
      Button chooseFileToDeleteButton = ViewBindings.findChildViewById(root, id);
      if (chooseFileToDeleteButton == null) {
        break missingId;
      }

      id = R.id.listview;
      CommRecyclerView listView = ViewBindings.findChildViewById(root, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tips_exist_none_permission;
      TextView tipsExistNonePermission = ViewBindings.findChildViewById(root, id);
      if (tipsExistNonePermission == null) {
        break missingId;
      }

      id = R.id.tips_press_to_delete;
      TextView tipsPressToDelete = ViewBindings.findChildViewById(root, id);
      if (tipsPressToDelete == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level element is a LinearLayout, and any other root
      // class throws ClassCastException here.
      return new ActBackup10Binding((LinearLayout) root, chooseFileToDeleteButton, listView,
          tipsExistNonePermission, tipsPressToDelete);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the report names
    // the view rather than giving a bare integer.
    ErrorReporter.report("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    return null;
  }
}
