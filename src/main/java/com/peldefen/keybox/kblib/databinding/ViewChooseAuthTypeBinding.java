/*
 * Inflates view_choose_auth_type directly into a caller-supplied FrameLayout and binds that
 * container as the root, with the EditTextPassword and TabVp2 found inside it. Unlike the other
 * inflate methods in this package, the parent itself becomes rootView.
 */
package com.peldefen.keybox.kblib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;
import com.peldefen.keybox.lib.ui.view.EditTextPassword;
import com.peldefen.keybox.lib.ui.view.TabVp2;

import app.log.ErrorReporter;

public final class ViewChooseAuthTypeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EditTextPassword passEt;

  @NonNull
  public final TabVp2 passTab;

  public ViewChooseAuthTypeBinding(@NonNull FrameLayout rootView,
      @NonNull EditTextPassword passEt, @NonNull TabVp2 passTab) {
    this.rootView = rootView;
    this.passEt = passEt;
    this.passTab = passTab;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ViewChooseAuthTypeBinding inflate(LayoutInflater inflater, FrameLayout parent) {
    // The two-argument inflate attaches to a non-null parent, so the layout's views become
    // children of parent and the lookups below search parent instead of a separate root.
    inflater.inflate(R.layout.view_choose_auth_type, parent);

    int id;
    missingId: {
      id = R.id.pass_et;
      EditTextPassword passEt = ViewBindings.findChildViewById(parent, id);
      if (passEt == null) {
        break missingId;
      }

      id = R.id.pass_tab;
      TabVp2 passTab = ViewBindings.findChildViewById(parent, id);
      if (passTab == null) {
        break missingId;
      }

      return new ViewChooseAuthTypeBinding(parent, passEt, passTab);
    }
    // The resource name is resolved through parent because this method has no separate root
    // variable.
    String missingId = parent.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
