/*
 * Binds the dataset_field layout by inflating it, checking that a field type TextView is present
 * and wrapping the root ConstraintLayout, which is all the binding holds; a missing view is
 * reported by name and null is returned.
 */
package me.jzn.autofill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class DatasetFieldBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public DatasetFieldBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DatasetFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatasetFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets it supply layout params while this method keeps
    // control of attaching.
    View root = inflater.inflate(R.layout.dataset_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The required child view is looked up; if it is missing, its id is reported.
    int id;
    // Breaking from this label skips the return, leaving id set to the view that could not be
    // found.
    missingId: {
      id = R.id.fieldType;
      TextView fieldType = ViewBindings.findChildViewById(root, id);
      if (fieldType == null) {
        break missingId;
      }

      return new DatasetFieldBinding((ConstraintLayout) root);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
