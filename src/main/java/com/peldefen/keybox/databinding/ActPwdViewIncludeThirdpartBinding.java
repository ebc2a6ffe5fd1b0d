/*
 * Holds a ThirdpartDispViewWrapper root and a KDispThirdPart child, both passed in directly. There
 * is no inflate method, so whoever builds it must find both views first.
 */
package com.peldefen.keybox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peldefen.keybox.form.KDispThirdPart;
import com.peldefen.keybox.ui.views.ThirdpartDispViewWrapper;

public final class ActPwdViewIncludeThirdpartBinding implements ViewBinding {
  @NonNull
  public final ThirdpartDispViewWrapper rootView;

  @NonNull
  public final KDispThirdPart dispThirdpart;

  public ActPwdViewIncludeThirdpartBinding(@NonNull ThirdpartDispViewWrapper rootView,
      @NonNull KDispThirdPart dispThirdpart) {
    this.rootView = rootView;
    this.dispThirdpart = dispThirdpart;
  }

  /**
   * Returns the wrapper that was passed as rootView.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }
}
