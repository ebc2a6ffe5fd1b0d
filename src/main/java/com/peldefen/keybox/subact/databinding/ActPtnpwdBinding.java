/*
 * Inflates act_ptnpwd, whose LinearLayout root must hold a pattern indicator, a pattern locker and
 * a hint text. All three are stored as fields, and inflation fails if any is absent.
 */
package com.peldefen.keybox.subact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.peldefen.keybox.subact.R;

/**
 * used by {@link com.peldefen.keybox.subact.PtnPasswordActivity}
 */
public final class ActPtnpwdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PatternIndicatorView patternIndicator;

  @NonNull
  public final PatternLockerView patternLocker;

  @NonNull
  public final TextView hintText;

  public ActPtnpwdBinding(@NonNull LinearLayout rootView,
      @NonNull PatternIndicatorView patternIndicator, @NonNull PatternLockerView patternLocker,
      @NonNull TextView hintText) {
    this.rootView = rootView;
    this.patternIndicator = patternIndicator;
    this.patternLocker = patternLocker;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActPtnpwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActPtnpwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned view is the layout root rather than the parent.
    // Attaching is then done by hand, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.act_ptnpwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in order: indicator, locker, then hint. The first null breaks out with id
    // holding that view's ID, so only the first missing view is reported. For example, with the
    // locker absent, id is R.id.patternLocker and the hint is never looked up.
    missingId: {
      id = R.id.patternIndicator;
      PatternIndicatorView patternIndicator = ViewBindings.findChildViewById(root, id);
      if (patternIndicator == null) {
        break missingId;
      }

      id = R.id.patternLocker;
      PatternLockerView patternLocker = ViewBindings.findChildViewById(root, id);
      if (patternLocker == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(root, id);
      if (hintText == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout, or a ClassCastException
      // is thrown.
      return new ActPtnpwdBinding((LinearLayout) root, patternIndicator, patternLocker,
          hintText);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
