/*
 * Binds one item of the remote-user list: a LinearLayout holding an authentication-type chooser
 * and an account-name TextView. inflate builds the item from view_choose_remote_users_item and
 * hands it to bind, which can also bind a view inflated elsewhere. If a child is absent, its ID is
 * reported and a NullPointerException is thrown.
 */
package com.peldefen.keybox.bluetooth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;
import com.peldefen.keybox.lib.ui.view.ChooseAuthTypeView;

import app.log.ErrorReporter;

public final class ViewChooseRemoteUsersItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ChooseAuthTypeView authTypeView;

  @NonNull
  public final TextView accountName;

  public ViewChooseRemoteUsersItemBinding(@NonNull LinearLayout root,
      @NonNull ChooseAuthTypeView authTypeView, @NonNull TextView accountName) {
    this.root = root;
    this.authTypeView = authTypeView;
    this.accountName = accountName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ViewChooseRemoteUsersItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChooseRemoteUsersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the caller must supply a parent, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.view_choose_remote_users_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChooseRemoteUsersItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The chooser is looked up under the ID pass, the same ID the local row uses for its
      // password field, so the two row layouts share that ID.
      id = R.id.pass;
      ChooseAuthTypeView authTypeView = ViewBindings.findChildViewById(rootView, id);
      if (authTypeView == null) {
        break missingId;
      }

      id = R.id.txt_acc_name;
      TextView accountName = ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      // The item root must be a LinearLayout, or the cast throws before any binding is returned.
      return new ViewChooseRemoteUsersItemBinding((LinearLayout) rootView, authTypeView,
          accountName);
    }
    ErrorReporter.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
