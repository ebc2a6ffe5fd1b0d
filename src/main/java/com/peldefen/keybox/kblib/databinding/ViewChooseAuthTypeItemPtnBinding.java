/*
 * Inflates view_choose_auth_type_item_ptn and binds its FrameLayout root to the
 * PatternIndicatorView found beneath it, exposed as indicator.
 */
package com.peldefen.keybox.kblib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class ViewChooseAuthTypeItemPtnBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Filled from the view with id indecator; the field name and the resource id differ, so a search
   * for one will not match the other.
   */
  @NonNull
  public final PatternIndicatorView indicator;

  public ViewChooseAuthTypeItemPtnBinding(@NonNull FrameLayout rootView,
      @NonNull PatternIndicatorView indicator) {
    this.rootView = rootView;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChooseAuthTypeItemPtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChooseAuthTypeItemPtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching is a separate step so the method returns the layout's
    // own root in both cases.
    View root = inflater.inflate(R.layout.view_choose_auth_type_item_ptn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    int id;
    missingId: {
      id = R.id.indecator;
      PatternIndicatorView indicator = ViewBindings.findChildViewById(root, id);
      if (indicator == null) {
        break missingId;
      }

      return new ViewChooseAuthTypeItemPtnBinding((FrameLayout) root, indicator);
    }
    // Reached only by the break above; with indecator missing, the reported text is the fixed
    // prefix followed by that id's resource name, and null is returned.
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
