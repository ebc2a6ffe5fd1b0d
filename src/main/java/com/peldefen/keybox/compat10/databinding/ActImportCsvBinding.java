/*
 * Inflates the act_import_csv layout and binds its ScrollView root, a choose-file button, an OK
 * button and a link view to typed fields. The one-argument inflate delegates to the three-argument
 * form, which inflates detached, attaches on request, and looks up the three children by id in
 * order. The first one missing is reported to ErrorReporter by resource name, and null is returned
 * in place of a binding.
 */
package com.peldefen.keybox.compat10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import me.jzn.frwext.views.LinkTextView;

import app.log.ErrorReporter;

public final class ActImportCsvBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button chooseFileButton;

  @NonNull
  public final Button okButton;

  @NonNull
  public final LinkTextView downloadTemplateLink;

  public ActImportCsvBinding(@NonNull ScrollView rootView, @NonNull Button chooseFileButton,
      @NonNull Button okButton, @NonNull LinkTextView downloadTemplateLink) {
    this.rootView = rootView;
    this.chooseFileButton = chooseFileButton;
    this.okButton = okButton;
    this.downloadTemplateLink = downloadTemplateLink;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActImportCsvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActImportCsvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_import_csv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // On a missing view, id holds the one that was not found.
    int id;
    // The order is btn_choose_file, btn_ok, download_tpl. If download_tpl alone is missing, both
    // buttons are found first and id ends at R.id.download_tpl.
    missingId: {
      id = R.id.btn_choose_file;
      Button chooseFileButton = ViewBindings.findChildViewById(root, id);
      if (chooseFileButton == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button okButton = ViewBindings.findChildViewById(root, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.download_tpl;
      // The lookup's generic result is cast on assignment, so the download_tpl view must be a
      // LinkTextView.
      LinkTextView downloadTemplateLink = ViewBindings.findChildViewById(root, id);
      if (downloadTemplateLink == null) {
        break missingId;
      }

      // It assumes the layout root is a ScrollView, and a different root class throws
      // ClassCastException.
      return new ActImportCsvBinding((ScrollView) root, chooseFileButton, okButton,
          downloadTemplateLink);
    }
    ErrorReporter.report("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    return null;
  }
}
