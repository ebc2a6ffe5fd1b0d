/*
 * Inflates act_mnemonics under a ScrollView root and binds four children: the add_more and mne_ok
 * buttons, the mne_grid GridLayout and the mne_reset text view. The field names do not match the
 * ids: mne_ok is okButton, mne_reset is resetView, mne_grid is mnemonicGrid and add_more is
 * addMoreButton.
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

public final class ActMnemonicsBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button addMoreButton;

  @NonNull
  public final GridLayout mnemonicGrid;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView resetView;

  /**
   * Stores the views as given without checking them; only inflate ensures that each one was found
   * under the same inflated root.
   */
  public ActMnemonicsBinding(@NonNull ScrollView rootView, @NonNull Button addMoreButton,
      @NonNull GridLayout mnemonicGrid, @NonNull Button okButton, @NonNull TextView resetView) {
    this.rootView = rootView;
    this.addMoreButton = addMoreButton;
    this.mnemonicGrid = mnemonicGrid;
    this.okButton = okButton;
    this.resetView = resetView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActMnemonicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMnemonicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_mnemonics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Required child views are looked up in order; the first missing one is reported.
    int id;
    // Lookups run in the order add_more, mne_grid, mne_ok, mne_reset. If two views are absent,
    // only the earlier one is named in the failure, for example add_more ahead of mne_reset.
    missingId: {
      id = R.id.add_more;
      Button addMoreButton = ViewBindings.findChildViewById(root, id);
      if (addMoreButton == null) {
        break missingId;
      }

      id = R.id.mne_grid;
      GridLayout mnemonicGrid = ViewBindings.findChildViewById(root, id);
      if (mnemonicGrid == null) {
        break missingId;
      }

      id = R.id.mne_ok;
      Button okButton = ViewBindings.findChildViewById(root, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.mne_reset;
      TextView resetView = ViewBindings.findChildViewById(root, id);
      if (resetView == null) {
        break missingId;
      }

      // All four children were found, so this is the only path that returns a non-null binding.
      return new ActMnemonicsBinding((ScrollView) root, addMoreButton, mnemonicGrid, okButton,
          resetView);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
