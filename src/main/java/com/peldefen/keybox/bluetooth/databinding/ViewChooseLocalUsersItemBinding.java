/*
 * Binds one table row of the local-user list: a password field, a status image and the account
 * name text. Unlike the screen bindings, lookup is split into bind, so a row already inflated
 * elsewhere can be bound without inflating it again. inflate creates the row and then delegates to
 * bind. The first missing child is reported and thrown as a NullPointerException.
 */
package com.peldefen.keybox.bluetooth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;
import com.peldefen.keybox.lib.ui.view.EditTextPassword;

import me.jzn.framework.view.DrawableTextView;

import app.log.ErrorReporter;

public final class ViewChooseLocalUsersItemBinding implements ViewBinding {
  @NonNull
  public final TableRow root;

  @NonNull
  public final EditTextPassword password;

  @NonNull
  public final ImageView status;

  @NonNull
  public final DrawableTextView accountName;

  public ViewChooseLocalUsersItemBinding(@NonNull TableRow root,
      @NonNull EditTextPassword password, @NonNull ImageView status,
      @NonNull DrawableTextView accountName) {
    this.root = root;
    this.password = password;
    this.status = status;
    this.accountName = accountName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ViewChooseLocalUsersItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChooseLocalUsersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated with the parent only for layout params. It is added to the parent by
    // addView only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_choose_local_users_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChooseLocalUsersItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pass;
      EditTextPassword password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.status;
      ImageView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.txt_acc_name;
      DrawableTextView accountName = ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      return new ViewChooseLocalUsersItemBinding((TableRow) rootView, password, status,
          accountName);
    }
    // The name is resolved once, so the report and the exception show the same text, such as
    // com.peldefen.keybox:id/status.
    String missingIdName = rootView.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingIdName));
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
