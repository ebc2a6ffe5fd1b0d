/*
 * Binds stub_splash_bg, whose inflated root is itself an AdImgView, so the root is the only view
 * and there are no child lookups. inflate casts that root to AdImgView, after attaching it to the
 * parent when asked.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldefen.keybox.R;
import com.peldefen.keybox.ad.AdImgView;

import app.log.ErrorReporter;

public final class StubSplashBgBinding implements ViewBinding {
  @NonNull
  public final AdImgView rootView;

  public StubSplashBgBinding(@NonNull AdImgView rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static StubSplashBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubSplashBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stub_splash_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Only a null root leads to the report and a null result. A root of another type throws
    // ClassCastException in the cast below.
    if (root != null) {
      return new StubSplashBgBinding((AdImgView) root);
    }
    ErrorReporter.report("rootView");
    return null;
  }
}
