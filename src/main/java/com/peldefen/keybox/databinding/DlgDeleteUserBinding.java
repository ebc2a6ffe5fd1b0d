/*
 * Binds the dlg_delete_user layout. inflate builds it, optionally attaches it, then finds the
 * EditText et and the TextView tips below the LinearLayout root, in that order. Both must be
 * present; otherwise the first missing one is reported by resource name through ErrorReporter and
 * null is returned. On success, both views and the root go into final fields.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class DlgDeleteUserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText et;

  @NonNull
  public final TextView tips;

  public DlgDeleteUserBinding(@NonNull LinearLayout rootView, @NonNull EditText et,
      @NonNull TextView tips) {
    this.rootView = rootView;
    this.et = et;
    this.tips = tips;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgDeleteUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgDeleteUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here only shapes the layout params. The view joins the parent through
    // addView, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.dlg_delete_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If et is missing, the break leaves id as et. tips is checked only after et has been found.
      id = R.id.et;
      EditText et = ViewBindings.findChildViewById(root, R.id.et);
      if (et == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(root, R.id.tips);
      if (tips == null) {
        break missingId;
      }

      return new DlgDeleteUserBinding((LinearLayout) root, et, tips);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
