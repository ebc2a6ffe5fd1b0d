/*
 * Binds the act_auth layout: inflate builds the view tree, then checks that the cancel, login,
 * header, master password and label views all exist before wrapping the root ConstraintLayout.
 * Only the root is exposed as a field; when a child is missing, its resource name is sent to
 * ErrorReporter and null comes back instead of a binding.
 */
package me.jzn.autofill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class ActAuthBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ActAuthBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are generated from it; attaching is
    // always false here and is done by the addView below when requested.
    View root = inflater.inflate(R.layout.act_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast requires the layout's root element to be a ConstraintLayout, otherwise a
    // ClassCastException is thrown.
    ConstraintLayout layout = (ConstraintLayout) root;
    // Each required child view is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(root, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(root, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.master_login_header;
      TextView masterLoginHeader = ViewBindings.findChildViewById(root, id);
      if (masterLoginHeader == null) {
        break missingId;
      }

      id = R.id.master_password;
      EditText masterPassword = ViewBindings.findChildViewById(root, id);
      if (masterPassword == null) {
        break missingId;
      }

      id = R.id.password_label;
      TextView passwordLabel = ViewBindings.findChildViewById(root, id);
      if (passwordLabel == null) {
        break missingId;
      }

      return new ActAuthBinding(layout);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
