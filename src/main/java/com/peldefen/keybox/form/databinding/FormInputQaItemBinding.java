/*
 * Binds the form_input_qa_item layout, a LinearLayout row with an answer EditText and a delete
 * ImageButton, and exposes both children as fields beside the root. The short inflate delegates to
 * the full one with no parent. The full one inflates the layout, optionally attaches it, and then
 * looks up each required child in turn. It builds the binding only once every lookup has
 * succeeded.
 */
package com.peldefen.keybox.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class FormInputQaItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText answerEdit;

  @NonNull
  public final ImageButton deleteButton;

  public FormInputQaItemBinding(@NonNull LinearLayout rootView, @NonNull EditText answerEdit,
      @NonNull ImageButton deleteButton) {
    this.rootView = rootView;
    this.answerEdit = answerEdit;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormInputQaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormInputQaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the value returned is the LinearLayout itself, which
    // the constructor call further down needs.
    View root = inflater.inflate(R.layout.form_input_qa_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id holds the ID being looked up at that moment, so after a break it names the first view not
    // found; if the answer field exists but the delete button does not, id ends as
    // R.id.k_id_delete.
    int id;
    missingId: {
      id = R.id.k_id_answer;
      EditText answerEdit = ViewBindings.findChildViewById(root, id);
      if (answerEdit == null) {
        break missingId;
      }

      id = R.id.k_id_delete;
      ImageButton deleteButton = ViewBindings.findChildViewById(root, id);
      if (deleteButton == null) {
        break missingId;
      }

      return new FormInputQaItemBinding((LinearLayout) root, answerEdit, deleteButton);
    }
    // getResourceName gives the package:type/entry form, so the example above yields a message
    // ending in id/k_id_delete; that message goes to ErrorReporter.fail and null is returned.
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
