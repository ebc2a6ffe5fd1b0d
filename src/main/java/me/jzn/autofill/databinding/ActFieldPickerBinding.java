/*
 * Binds the act_field_picker layout: inflate requires a fields RecyclerView and a list title
 * TextView under the root and, when both exist, wraps the root ConstraintLayout, which is the only
 * view the binding exposes. A missing child is reported by resource name and null is returned.
 */
package me.jzn.autofill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class ActFieldPickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ActFieldPickerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActFieldPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActFieldPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_field_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each required child view is looked up in turn; the first missing id is reported.
    int id;
    // A break out of this labeled block skips the return and falls through to the reporting code
    // below.
    missingId: {
      // Checks run fieldsList first, then listTitle, so if both are absent only fieldsList is
      // reported.
      id = R.id.fieldsList;
      RecyclerView fieldsList = ViewBindings.findChildViewById(root, id);
      if (fieldsList == null) {
        break missingId;
      }

      id = R.id.listTitle;
      TextView listTitle = ViewBindings.findChildViewById(root, id);
      if (listTitle == null) {
        break missingId;
      }

      return new ActFieldPickerBinding((ConstraintLayout) root);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
