/*
 * Binds the user-choosing screen: a ScrollView root holding a TableLayout of accounts and an OK
 * button, looked up from the act_choose_users layout. Lookup stops at the first absent view, which
 * is reported and thrown as a NullPointerException.
 */
package com.peldefen.keybox.bluetooth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class ActChooseUsersBinding implements ViewBinding {
  @NonNull
  public final ScrollView root;

  @NonNull
  public final TableLayout accountsWrap;

  @NonNull
  public final Button okButton;

  public ActChooseUsersBinding(@NonNull ScrollView root, @NonNull TableLayout accountsWrap,
      @NonNull Button okButton) {
    this.root = root;
    this.accountsWrap = accountsWrap;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ActChooseUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActChooseUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent only shapes the layout params here; the view is attached through addView only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.act_choose_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.accounts_wrap;
      TableLayout accountsWrap = ViewBindings.findChildViewById(root, id);
      if (accountsWrap == null) {
        break missingId;
      }

      // The OK button's layout ID is ok, not ok_button, so the field name differs from the
      // resource name shown in the error message.
      id = R.id.ok;
      Button okButton = ViewBindings.findChildViewById(root, id);
      if (okButton == null) {
        break missingId;
      }

      // This is reached only when both children were found, and the root must be a ScrollView for
      // the cast.
      return new ActChooseUsersBinding((ScrollView) root, accountsWrap, okButton);
    }
    ErrorReporter.report("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
