/*
 * Inflates act_ptnpwd_twice and binds its LinearLayout root to a PatternIndicatorView
 * (ptn_indicator), a PatternLockerView (ptn_view) and the txt_msg text view. It uses the same
 * ptn_view and txt_msg ids as the pattern login binding but adds the indicator, which is looked up
 * first. The layout must contain all three views for inflate to return a binding.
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

import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class ActPtnpwdTwiceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PatternIndicatorView patternIndicator;

  @NonNull
  public final PatternLockerView patternView;

  @NonNull
  public final TextView messageView;

  public ActPtnpwdTwiceBinding(@NonNull LinearLayout rootView,
      @NonNull PatternIndicatorView patternIndicator, @NonNull PatternLockerView patternView,
      @NonNull TextView messageView) {
    this.rootView = rootView;
    this.patternIndicator = patternIndicator;
    this.patternView = patternView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * This overload uses no parent and no attachment, so the caller is responsible for placing
   * getRoot() into a view hierarchy.
   */
  @NonNull
  public static ActPtnpwdTwiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActPtnpwdTwiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_ptnpwd_twice, parent, false);
    // Attaching happens after inflation rather than inside it, so the root passed to the binding
    // is the inflated LinearLayout itself, not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Required child views are looked up in order; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.ptn_indicator;
      PatternIndicatorView patternIndicator = ViewBindings.findChildViewById(root, id);
      if (patternIndicator == null) {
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

      // The break logic does not cover the cast: a root that is not a LinearLayout throws here
      // instead of being reported by name.
      return new ActPtnpwdTwiceBinding((LinearLayout) root, patternIndicator, patternView,
          messageView);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
