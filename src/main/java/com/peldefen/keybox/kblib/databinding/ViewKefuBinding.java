/*
 * Binds a KefuView root to two LinkTextView views passed in by the caller; it offers no inflate
 * method, so callers build it from views they already hold.
 */
package com.peldefen.keybox.kblib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peldefen.keybox.lib.ui.view.KefuView;

import me.jzn.frwext.views.LinkTextView;

public final class ViewKefuBinding implements ViewBinding {
  @NonNull
  public final KefuView rootView;

  @NonNull
  public final LinkTextView linkText;

  @NonNull
  public final LinkTextView linkTextExtra;

  public ViewKefuBinding(@NonNull KefuView rootView, @NonNull LinkTextView linkText,
      @NonNull LinkTextView linkTextExtra) {
    this.rootView = rootView;
    this.linkText = linkText;
    this.linkTextExtra = linkTextExtra;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the KefuView itself as the root.
    return rootView;
  }
}
