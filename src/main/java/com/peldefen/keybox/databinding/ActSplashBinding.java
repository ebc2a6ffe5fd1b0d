/*
 * Binds the act_splash layout. inflate creates the view tree, optionally attaches it to a parent,
 * then looks up four child ids in a fixed order and keeps three of the views, two ViewStubs and a
 * TextView, in final fields beside the FrameLayout root. The first id that cannot be found ends
 * the lookup, its resource name goes to ErrorReporter, and null is returned instead of a binding.
 * The one-argument inflate passes no parent and false, so that path never attaches the root.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class ActSplashBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ViewStub splashStubDefault;

  @NonNull
  public final ViewStub splashStubDefaultWithAd;

  @NonNull
  public final TextView splashTick;

  public ActSplashBinding(@NonNull FrameLayout rootView,
      @NonNull ViewStub splashStubDefault, @NonNull ViewStub splashStubDefaultWithAd,
      @NonNull TextView splashTick) {
    this.rootView = rootView;
    this.splashStubDefault = splashStubDefault;
    this.splashStubDefaultWithAd = splashStubDefaultWithAd;
    this.splashTick = splashTick;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent's type without adding the view. Attaching is done separately just below, and only
    // when the caller asks for it.
    View root = inflater.inflate(R.layout.act_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id already holds splash_stub's id before this lookup, so a miss here breaks out with the
      // right value. The later checks set id only on their own miss.
      id = R.id.splash_stub;
      ViewStub splashStub = ViewBindings.findChildViewById(root, R.id.splash_stub);
      if (splashStub == null) {
        break missingId;
      }

      ViewStub splashStubDefault = ViewBindings.findChildViewById(root, R.id.splash_stub_default);
      if (splashStubDefault == null) {
        id = R.id.splash_stub_default;
        break missingId;
      }

      ViewStub splashStubDefaultWithAd = ViewBindings.findChildViewById(root, R.id.splash_stub_default_with_ad);
      if (splashStubDefaultWithAd == null) {
        id = R.id.splash_stub_default_with_ad;
        break missingId;
      }

      TextView splashTick = ViewBindings.findChildViewById(root, R.id.splash_tick);
      if (splashTick == null) {
        id = R.id.splash_tick;
        break missingId;
      }

      // The cast expects act_splash's top element to be a FrameLayout.
      return new ActSplashBinding((FrameLayout) root, splashStubDefault,
          splashStubDefaultWithAd, splashTick);
    }
    // getResourceName turns the int id into a string of the form package:id/entry. If the tick
    // label is the one absent, the reported name ends in id/splash_tick.
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
