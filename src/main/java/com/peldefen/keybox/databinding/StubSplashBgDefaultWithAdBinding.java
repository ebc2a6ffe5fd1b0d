/*
 * Binds stub_splash_bg_default_with_ad, whose root is a single DefaultSplashViewWithAd. inflate
 * casts the inflated view to that type, after attaching it to the parent when asked. There are no
 * child lookups, so the root is all the binding holds.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldefen.keybox.R;
import com.peldefen.keybox.ui.views.DefaultSplashViewWithAd;

import app.log.ErrorReporter;

public final class StubSplashBgDefaultWithAdBinding implements ViewBinding {
  @NonNull
  public final DefaultSplashViewWithAd rootView;

  public StubSplashBgDefaultWithAdBinding(@NonNull DefaultSplashViewWithAd rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static StubSplashBgDefaultWithAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubSplashBgDefaultWithAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so a given parent only provides layout params. Attaching, when
    // requested, is the explicit addView below.
    View root = inflater.inflate(R.layout.stub_splash_bg_default_with_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast requires the layout's root element to be DefaultSplashViewWithAd or a subclass. A
    // null root instead leads to the report and a null result.
    if (root != null) {
      return new StubSplashBgDefaultWithAdBinding((DefaultSplashViewWithAd) root);
    }
    ErrorReporter.report("rootView");
    return null;
  }
}
