/*
 * Binds the dataset_suggestion layout: inflate checks, in order, for the dataset name and its
 * label, the field types text and its label, and an icon, then wraps the root ConstraintLayout.
 * The binding keeps only that root. The first id not found is reported to ErrorReporter by
 * resource name and the method returns null without checking the rest.
 */
package me.jzn.autofill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class DatasetSuggestionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public DatasetSuggestionBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DatasetSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatasetSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dataset_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each required child view is looked up in turn; the first missing id is reported.
    int id;
    // Each check sets id before the lookup, so at any break id names the view just looked for; for
    // example, if datasetNameLabel is missing, the fieldTypes checks never run.
    missingId: {
      id = R.id.datasetName;
      TextView datasetName = ViewBindings.findChildViewById(root, id);
      if (datasetName == null) {
        break missingId;
      }

      id = R.id.datasetNameLabel;
      TextView datasetNameLabel = ViewBindings.findChildViewById(root, id);
      if (datasetNameLabel == null) {
        break missingId;
      }

      id = R.id.fieldTypes;
      TextView fieldTypes = ViewBindings.findChildViewById(root, id);
      if (fieldTypes == null) {
        break missingId;
      }

      id = R.id.fieldTypesLabel;
      TextView fieldTypesLabel = ViewBindings.findChildViewById(root, id);
      if (fieldTypesLabel == null) {
        break missingId;
      }

      // The icon id is read from the androidx.media R class, not the app's.
      id = androidx.media.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(root, id);
      if (icon == null) {
        break missingId;
      }

      return new DatasetSuggestionBinding((ConstraintLayout) root);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
