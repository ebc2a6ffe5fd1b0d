/*
 * Inflates act_ptn_pass_single, then looks up its PatternLockerView and message TextView and
 * bundles them with the LinearLayout root. Each lookup runs in order inside a labeled block, and
 * the first one that fails stops the rest.
 */
package com.peldefen.keybox.kblib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ihsg.patternlocker.PatternLockerView;
import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class ActPtnPassSingleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PatternLockerView ptnView;

  @NonNull
  public final TextView txtMsg;

  public ActPtnPassSingleBinding(@NonNull LinearLayout rootView,
      @NonNull PatternLockerView ptnView, @NonNull TextView txtMsg) {
    this.rootView = rootView;
    this.ptnView = ptnView;
    this.txtMsg = txtMsg;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActPtnPassSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActPtnPassSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_ptn_pass_single, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }

    int id;
    // Breaking out of this block skips the return and lands on the error path, with id still
    // holding the lookup that failed; for example, if ptn_view is found but txt_msg is not, id
    // equals R.id.txt_msg and that resource name is the one reported.
    missingId: {
      id = R.id.ptn_view;
      PatternLockerView ptnView = ViewBindings.findChildViewById(root, id);
      if (ptnView == null) {
        break missingId;
      }

      id = R.id.txt_msg;
      TextView txtMsg = ViewBindings.findChildViewById(root, id);
      if (txtMsg == null) {
        break missingId;
      }

      return new ActPtnPassSingleBinding((LinearLayout) root, ptnView, txtMsg);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
