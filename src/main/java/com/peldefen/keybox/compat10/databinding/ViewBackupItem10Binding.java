/*
 * Inflates the view_backup_item_10 layout, a row holding a delete image button and a file-name
 * text view under a LinearLayout root. The one-argument inflate calls the three-argument form with
 * no parent and no attach. That form inflates detached, attaches on request and resolves both
 * children by id, reporting the first missing one by resource name and returning null.
 */
package com.peldefen.keybox.compat10.databinding;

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

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class ViewBackupItem10Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final TextView fileNameText;

  public ViewBackupItem10Binding(@NonNull LinearLayout rootView,
      @NonNull ImageButton deleteButton, @NonNull TextView fileNameText) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.fileNameText = fileNameText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBackupItem10Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBackupItem10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_backup_item_10, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // On a missing view, id holds the one that was not found.
    int id;
    // btn_delete is looked up before txt_file_name, so when both are missing only btn_delete is
    // reported.
    missingId: {
      id = R.id.btn_delete;
      ImageButton deleteButton = ViewBindings.findChildViewById(root, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.txt_file_name;
      TextView fileNameText = ViewBindings.findChildViewById(root, id);
      if (fileNameText == null) {
        break missingId;
      }

      // Both children were found by this point, and the cast assumes the layout root is a
      // LinearLayout.
      return new ViewBackupItem10Binding((LinearLayout) root, deleteButton, fileNameText);
    }
    ErrorReporter.report("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    return null;
  }
}
