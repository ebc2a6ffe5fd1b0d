/*
 * Binds the HTML layout, whose root is its only view, so rootView and contentText are the same
 * TextView; inflate reports and returns null when no root is produced.
 */
package me.jzn.frwext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class PrivateActHtmlBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView contentText;

  public PrivateActHtmlBinding(@NonNull TextView rootView, @NonNull TextView contentText) {
    this.rootView = rootView;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateActHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateActHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Added to parent only when attachToParent is true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.private_act_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    if (root == null) {
      ErrorReporter.report("rootView");
      return null;
    }

    // The same root is passed twice, so text set on contentText is text on the root view.
    return new PrivateActHtmlBinding((TextView) root, (TextView) root);
  }
}
