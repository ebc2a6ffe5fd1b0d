/*
 * Inflates the account-chooser layout and binds four children: a new-user text, an OK button, a
 * password field and an autocompleting username field. The lookups run in order and stop at the
 * first absent one, which is reported by its resource name before null is returned; otherwise all
 * four are stored in final fields with the root.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.android.widgets.MyAutoCompleteTextView;
import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class ActChooseAccBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView newUser;

  @NonNull
  public final Button ok;

  @NonNull
  public final EditText password;

  @NonNull
  public final MyAutoCompleteTextView username;

  /**
   * Takes views that were already found; nothing here checks that they belong to rootView, which
   * inflate ensures by looking them up in it.
   */
  public ActChooseAccBinding(@NonNull LinearLayout rootView, @NonNull TextView newUser,
      @NonNull Button ok, @NonNull EditText password, @NonNull MyAutoCompleteTextView username) {
    this.rootView = rootView;
    this.newUser = newUser;
    this.ok = ok;
    this.password = password;
    this.username = username;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActChooseAccBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActChooseAccBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; addView below does the attaching and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.act_choose_acc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Breaking from this block skips the return, so control falls through to the report with id
    // set to the failed lookup.
    missingId: {
      id = R.id.new_user;
      TextView newUser = ViewBindings.findChildViewById(root, id);
      if (newUser == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(root, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(root, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.username;
      MyAutoCompleteTextView username = ViewBindings.findChildViewById(root, id);
      if (username == null) {
        break missingId;
      }

      return new ActChooseAccBinding((LinearLayout) root, newUser, ok, password, username);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
