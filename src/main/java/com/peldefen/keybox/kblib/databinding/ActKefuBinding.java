/*
 * Inflates the act_kefu layout and wraps its FrameLayout root together with the KefuView found
 * beneath it, so callers reach both through typed fields instead of repeated lookups.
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

import com.peldefen.keybox.R;
import com.peldefen.keybox.lib.ui.view.KefuView;

import app.log.ErrorReporter;

public final class ActKefuBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final KefuView kefu;

  public ActKefuBinding(@NonNull FrameLayout rootView, @NonNull KefuView kefu) {
    this.rootView = rootView;
    this.kefu = kefu;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActKefuBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the view is inflated without container layout
    // params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActKefuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root; it is added to
    // the parent separately so this method can still bind to it rather than to the parent.
    View root = inflater.inflate(R.layout.act_kefu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    int id;
    missingId: {
      id = R.id.kefu;
      KefuView kefu = ViewBindings.findChildViewById(root, id);
      if (kefu == null) {
        break missingId;
      }

      return new ActKefuBinding((FrameLayout) root, kefu);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
