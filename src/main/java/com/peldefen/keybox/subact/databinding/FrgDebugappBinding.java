/*
 * Inflates frg_debugapp and returns a binding that keeps only its ScrollView root. Before doing so
 * it confirms that four children exist: the debug_btn_delete_db and debug_btn_delete_pref buttons,
 * the debug_btn_layout GridLayout and the debug_txt_log text view. None of these children are
 * stored, so callers that need them must look them up from getRoot.
 */
package com.peldefen.keybox.subact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class FrgDebugappBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * Only the root is stored, so building a binding directly with any ScrollView skips all child
   * checks.
   */
  public FrgDebugappBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgDebugappBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgDebugappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frg_debugapp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Required child views are looked up in order; the first missing one is reported.
    int id;
    // All four lookups run even though their results are discarded. A layout lacking any of these
    // ids makes inflate report that id and return null.
    missingId: {
      id = R.id.debug_btn_delete_db;
      Button buttonForClearDb = ViewBindings.findChildViewById(root, id);
      if (buttonForClearDb == null) {
        break missingId;
      }

      id = R.id.debug_btn_delete_pref;
      Button buttonForClearPref = ViewBindings.findChildViewById(root, id);
      if (buttonForClearPref == null) {
        break missingId;
      }

      id = R.id.debug_btn_layout;
      GridLayout debugBtnLayout = ViewBindings.findChildViewById(root, id);
      if (debugBtnLayout == null) {
        break missingId;
      }

      id = R.id.debug_txt_log;
      TextView textLog = ViewBindings.findChildViewById(root, id);
      if (textLog == null) {
        break missingId;
      }

      // The cast requires frg_debugapp's top element to be a ScrollView.
      return new FrgDebugappBinding((ScrollView) root);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
