/*
 * Inflates the account-settings layout, looks up its name item and delete-user button, and returns
 * a binding that holds them with the root; if either is absent it reports the missing ID's
 * resource name and returns null.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import me.jzn.frwext.views.ItemButton;

import app.log.ErrorReporter;

/**
 * Fields are assigned once in the constructor and refer to views inside rootView.
 */
public final class ActAccountSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ItemButton idName;

  @NonNull
  public final Button menuDeleteUser;

  public ActAccountSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ItemButton idName, @NonNull Button menuDeleteUser) {
    this.rootView = rootView;
    this.idName = idName;
    this.menuDeleteUser = menuDeleteUser;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it gains the view only through the explicit
    // addView when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.act_account_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Lookups run in order; the first null breaks to the reporting code, with id left at the
    // failed ID.
    missingId: {
      id = R.id.id_name;
      ItemButton idName = ViewBindings.findChildViewById(root, id);
      if (idName == null) {
        break missingId;
      }

      id = R.id.menu_delete_user;
      Button menuDeleteUser = ViewBindings.findChildViewById(root, id);
      if (menuDeleteUser == null) {
        break missingId;
      }

      return new ActAccountSettingsBinding((LinearLayout) root, idName, menuDeleteUser);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
