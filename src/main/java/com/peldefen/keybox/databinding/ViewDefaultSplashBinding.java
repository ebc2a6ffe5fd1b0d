/*
 * Holds the default splash layout's views, the DefaultSplashView root and its logo ImageView, both
 * given to the constructor by the caller because this binding has no inflate method.
 */
package com.peldefen.keybox.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peldefen.keybox.ui.views.DefaultSplashView;

/** View binding for view_default_splash */
public final class ViewDefaultSplashBinding implements ViewBinding {
  @NonNull
  public final DefaultSplashView rootView;

  @NonNull
  public final ImageView logo;

  public ViewDefaultSplashBinding(@NonNull DefaultSplashView rootView,
      @NonNull ImageView logo) {
    this.rootView = rootView;
    this.logo = logo;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
