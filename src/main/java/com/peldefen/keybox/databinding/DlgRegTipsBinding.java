/*
 * Binds the dlg_reg_tips layout. inflate builds it, optionally adds it to the parent, and finds
 * the Buttons btn_cancel and btn_register below the LinearLayout root. A missing button is both
 * reported through ErrorReporter and thrown as a NullPointerException with the same message. So
 * inflate either returns a complete binding or does not return at all.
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

import app.log.ErrorReporter;

public final class DlgRegTipsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnRegister;

  public DlgRegTipsBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnRegister) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRegister = btnRegister;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgRegTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgRegTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the inflater can make fitting layout params. The actual attach
    // happens only through the addView below.
    View root = inflater.inflate(R.layout.dlg_reg_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set ahead of each lookup so the break carries the missing button's id, for example
      // btn_register when only that button is absent.
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(root, R.id.btn_cancel);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_register;
      Button btnRegister = ViewBindings.findChildViewById(root, R.id.btn_register);
      if (btnRegister == null) {
        break missingId;
      }

      return new DlgRegTipsBinding((LinearLayout) root, btnCancel, btnRegister);
    }
    // Reports the first missing id by resource name and throws.
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
