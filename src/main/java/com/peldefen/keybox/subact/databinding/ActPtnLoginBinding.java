/*
 * Inflates act_ptn_login and binds its LinearLayout root with the acc text view, the ptn_view
 * PatternLockerView from the patternlocker library and the txt_msg text view. inflate resolves the
 * three ids in that order and builds the binding only after all of them are present. Otherwise it
 * reports the missing id and returns null.
 */
package com.peldefen.keybox.subact.databinding;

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

public final class ActPtnLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView accountView;

  @NonNull
  public final PatternLockerView patternView;

  @NonNull
  public final TextView messageView;

  /**
   * The constructor performs no lookups, so instances built directly skip the presence checks done
   * in inflate.
   */
  public ActPtnLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView accountView,
      @NonNull PatternLockerView patternView, @NonNull TextView messageView) {
    this.rootView = rootView;
    this.accountView = accountView;
    this.patternView = patternView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActPtnLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActPtnLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_ptn_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Required child views are looked up in order; the first missing one is reported.
    int id;
    missingId: {
      // A view that has this id but is not a TextView makes the assignment throw
      // ClassCastException instead of breaking out, because the generic lookup result is cast on
      // assignment.
      id = R.id.acc;
      TextView accountView = ViewBindings.findChildViewById(root, id);
      if (accountView == null) {
        break missingId;
      }

      id = R.id.ptn_view;
      PatternLockerView patternView = ViewBindings.findChildViewById(root, id);
      if (patternView == null) {
        break missingId;
      }

      id = R.id.txt_msg;
      TextView messageView = ViewBindings.findChildViewById(root, id);
      if (messageView == null) {
        break missingId;
      }

      return new ActPtnLoginBinding((LinearLayout) root, accountView, patternView, messageView);
    }
    // At most one break leaves the label per call, and id was set just before that break, so
    // exactly one id is reported.
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
