/*
 * Inflates the act_import_csv_table layout, whose root TableLayout is the only view bound, so
 * there are no child lookups. The one-argument inflate delegates to the three-argument form, which
 * inflates detached and attaches to the parent on request.
 */
package com.peldefen.keybox.compat10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class ActImportCsvTableBinding implements ViewBinding {
  @NonNull
  public final TableLayout rootView;

  public ActImportCsvTableBinding(@NonNull TableLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActImportCsvTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActImportCsvTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_import_csv_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The only check is on the inflated root. A null root reports the plain text rootView to
    // ErrorReporter and returns null.
    if (root != null) {
      // The cast requires the layout's top-level element to be a TableLayout.
      return new ActImportCsvTableBinding((TableLayout) root);
    }
    ErrorReporter.report("rootView");
    return null;
  }
}
