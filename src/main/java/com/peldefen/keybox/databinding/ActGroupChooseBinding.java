/*
 * Inflates the group-chooser layout, whose root is itself a GroupChooseView, and binds it; no
 * child lookup is done.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldefen.keybox.R;

import me.jzn.android.view.groupmanager.GroupChooseView;

import app.log.ErrorReporter;

public final class ActGroupChooseBinding implements ViewBinding {
  @NonNull
  public final GroupChooseView rootView;

  @NonNull
  public final GroupChooseView groupChooseView;

  public ActGroupChooseBinding(@NonNull GroupChooseView rootView,
      @NonNull GroupChooseView groupChooseView) {
    this.rootView = rootView;
    this.groupChooseView = groupChooseView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActGroupChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActGroupChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate; addView below attaches the root and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.act_group_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A null root is reported under the name rootView, and null is returned instead of a binding.
    if (root == null) {
      ErrorReporter.fail("rootView");
      return null;
    }

    // The cast requires the layout's top element to be a GroupChooseView; both fields then refer
    // to this one view, so rootView and groupChooseView are always the same object.
    GroupChooseView groupChooseView = (GroupChooseView) root;

    return new ActGroupChooseBinding((GroupChooseView) root, groupChooseView);
  }
}
