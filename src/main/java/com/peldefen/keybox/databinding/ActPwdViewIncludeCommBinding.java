/*
 * Binds a TableLayout and a TextView that the act_pwd_view_include_comm layout puts inside a
 * caller-supplied LinearLayout, and uses that LinearLayout itself as the binding's root.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class ActPwdViewIncludeCommBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TableLayout kIdLayout;

  @NonNull
  public final TextView kIdTitle;

  public ActPwdViewIncludeCommBinding(@NonNull LinearLayout rootView,
      @NonNull TableLayout kIdLayout, @NonNull TextView kIdTitle) {
    this.rootView = rootView;
    this.kIdLayout = kIdLayout;
    this.kIdTitle = kIdTitle;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Unlike the other inflate methods, this one takes no attach flag. The inflated content goes
   * into parent, and both views are then searched for under parent.
   */
  public static ActPwdViewIncludeCommBinding inflate(LayoutInflater inflater,
      LinearLayout parent) {
    // The two-argument inflate attaches to parent when parent is non-null, so its return value,
    // which would be parent, is not needed.
    inflater.inflate(R.layout.act_pwd_view_include_comm, parent);
    // Each required child is looked up in turn; id holds the one found missing.
    int id;
    missingId: {
      id = R.id.k_id_layout;
      TableLayout kIdLayout = (TableLayout) ViewBindings.findChildViewById(parent, id);
      if (kIdLayout == null) {
        break missingId;
      }

      id = R.id.k_id_title;
      TextView kIdTitle = (TextView) ViewBindings.findChildViewById(parent, id);
      if (kIdTitle == null) {
        break missingId;
      }

      return new ActPwdViewIncludeCommBinding(parent, kIdLayout, kIdTitle);
    }
    String missingId = parent.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
