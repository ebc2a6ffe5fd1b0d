/*
 * Binds one backup list row, the view_backup_item layout rooted at a LinearLayout, to its delete
 * ImageButton and its file name TextView. inflate searches for the delete button first and the
 * file name second. The first one not found is named in an ErrorReporter message and null is
 * returned; otherwise both are wrapped with the root in a new binding.
 */
package com.peldefen.keybox.compat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.log.ErrorReporter;

import com.peldefen.keybox.R;

public final class ViewBackupItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton ibtnDelete;

  @NonNull
  public final TextView txtFileName;

  public ViewBackupItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton ibtnDelete, @NonNull TextView txtFileName) {
    this.rootView = rootView;
    this.ibtnDelete = ibtnDelete;
    this.txtFileName = txtFileName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBackupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBackupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the root layout parameters from that parent
    // without adding it; passing true also calls addView.
    View root = inflater.inflate(R.layout.view_backup_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.ibtn_delete;
      ImageButton ibtnDelete = ViewBindings.findChildViewById(root, id);
      if (ibtnDelete == null) {
        break missingId;
      }

      id = R.id.txt_file_name;
      TextView txtFileName = ViewBindings.findChildViewById(root, id);
      if (txtFileName == null) {
        break missingId;
      }

      // The LinearLayout cast depends on the layout's root element type.
      return new ViewBackupItemBinding((LinearLayout) root, ibtnDelete, txtFileName);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
