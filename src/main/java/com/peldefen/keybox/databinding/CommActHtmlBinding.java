/*
 * Wraps the comm_act_html layout, a lone TextView with no children to resolve. inflate builds it,
 * attaches it to the parent only when attachToParent is true, and stores it cast to TextView.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class CommActHtmlBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public CommActHtmlBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommActHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommActHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comm_act_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // On a null root, the label rootView goes to ErrorReporter and null is returned rather than a
    // binding.
    if (root == null) {
      ErrorReporter.report("rootView");
      return null;
    }

    return new CommActHtmlBinding((TextView) root);
  }
}
