/*
 * Inflates view_chang_pass_item_ptn, a FrameLayout item whose required child is the pattern
 * indicator. ChooseAuthTypeView looks up the patternIndicator ID and returns the found view's tag
 * as a byte[] key for the pattern tab.
 */
package com.peldefen.keybox.subact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.peldefen.keybox.subact.R;

public final class ViewChangPassItemPtnBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PatternIndicatorView patternIndicator;

  public ViewChangPassItemPtnBinding(@NonNull FrameLayout rootView,
      @NonNull PatternIndicatorView patternIndicator) {
    this.rootView = rootView;
    this.patternIndicator = patternIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChangPassItemPtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChangPassItemPtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the item root. With attachToParent true, the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_chang_pass_item_ptn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    PatternIndicatorView patternIndicator = ViewBindings.findChildViewById(root, R.id.patternIndicator);
    // If the layout lacks the indicator, inflation stops with a NullPointerException whose message
    // ends in the indicator's package-qualified resource name.
    if (patternIndicator == null) {
      String missingId = root.getResources().getResourceName(R.id.patternIndicator);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ViewChangPassItemPtnBinding((FrameLayout) root, patternIndicator);
  }
}
