/*
 * Inflates the about-screen layout and checks that six expected children exist before wrapping the
 * root. On any miss it reports the missing resource name and returns null. The binding keeps only
 * the root LinearLayout, so the children are looked up here purely as a presence check.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class ActAboutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ActAboutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from the
    // parent without adding the view; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.act_about, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Each failed lookup breaks out of this labelled block to the error path below; id still holds
    // the ID that was being looked up, so that one is named in the report.
    missingId: {
      id = R.id.about_this;
      TextView aboutThis = ViewBindings.findChildViewById(root, id);
      if (aboutThis == null) {
        break missingId;
      }

      id = R.id.feedback;
      TextView feedback = ViewBindings.findChildViewById(root, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.id_agreement;
      TextView idAgreement = ViewBindings.findChildViewById(root, id);
      if (idAgreement == null) {
        break missingId;
      }

      id = R.id.id_privacy;
      TextView idPrivacy = ViewBindings.findChildViewById(root, id);
      if (idPrivacy == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(root, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(root, id);
      if (version == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new ActAboutBinding((LinearLayout) root);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
