/*
 * Implements ViewBinding for the splash-with-ad layout without holding any view fields or taking
 * constructor arguments.
 */
package com.peldefen.keybox.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/** View binding for view_default_splash_with_ad */
public final class ViewDefaultSplashWithAdBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    return null;
  }
}
