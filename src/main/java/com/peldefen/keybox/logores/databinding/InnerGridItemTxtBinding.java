/*
 * Binds a text grid item: a FrameLayout root holding a delete ImageView and a TextView. inflate
 * inflates the layout without attaching, attaches it itself when asked, and delegates to bind.
 * bind checks delete and then txt, so the binding exists only when both children are found.
 * Otherwise it turns the first id it cannot find into a resource name, reports it through
 * ErrorReporter and returns null.
 */
package com.peldefen.keybox.logores.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class InnerGridItemTxtBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final TextView textView;

  public InnerGridItemTxtBinding(@NonNull FrameLayout rootView, @NonNull ImageView deleteImage,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.deleteImage = deleteImage;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InnerGridItemTxtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InnerGridItemTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root layout params suited to that
    // parent while leaving the add to the next step, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.inner_grid_item_txt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InnerGridItemTxtBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.delete;
      ImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.txt;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new InnerGridItemTxtBinding((FrameLayout) rootView, deleteImage, textView);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
