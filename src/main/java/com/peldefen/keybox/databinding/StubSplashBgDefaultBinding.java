/*
 * Binds stub_splash_bg_default, whose root is a single DefaultSplashView. inflate casts the
 * inflated view to that type, after attaching it to the parent when asked, and there are no
 * children to look up.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldefen.keybox.R;
import com.peldefen.keybox.ui.views.DefaultSplashView;

import app.log.ErrorReporter;

public final class StubSplashBgDefaultBinding implements ViewBinding {
  @NonNull
  public final DefaultSplashView rootView;

  public StubSplashBgDefaultBinding(@NonNull DefaultSplashView rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static StubSplashBgDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubSplashBgDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a given parent only supplies layout params. The addView below does
    // the attaching.
    View root = inflater.inflate(R.layout.stub_splash_bg_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A non-null root of another type fails the cast with ClassCastException. Only a null root
    // reaches the report and the null return.
    if (root != null) {
      return new StubSplashBgDefaultBinding((DefaultSplashView) root);
    }
    ErrorReporter.report("rootView");
    return null;
  }
}
