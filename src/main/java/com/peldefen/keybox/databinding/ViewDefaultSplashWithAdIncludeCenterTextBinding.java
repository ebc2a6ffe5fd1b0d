/*
 * Inflates the center-text layout of the splash-with-ad screen and wraps its LinearLayout root in
 * a binding. The one-argument inflate calls the three-argument form with no parent and no
 * attaching. That form inflates, adds the view to the parent when asked, then builds the binding.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

/** View binding for view_default_splash_with_ad_include_center_text */
public final class ViewDefaultSplashWithAdIncludeCenterTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ViewDefaultSplashWithAdIncludeCenterTextBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDefaultSplashWithAdIncludeCenterTextBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDefaultSplashWithAdIncludeCenterTextBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only supplies layout parameters, and the explicit addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.view_default_splash_with_ad_include_center_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    if (root != null) {
      // The layout's top element has to be a LinearLayout, or this cast throws a
      // ClassCastException.
      return new ViewDefaultSplashWithAdIncludeCenterTextBinding((LinearLayout) root);
    }
    ErrorReporter.report("rootView");
    return null;
  }
}
