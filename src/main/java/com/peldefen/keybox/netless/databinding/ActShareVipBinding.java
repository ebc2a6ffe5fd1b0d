/*
 * Wraps the act_share_vip layout in a holder exposing its LinearLayout root and three buttons.
 * inflate creates the tree, adds it to parent when asked, and resolves send_to_qq, send_to_wx and
 * share one after another. A binding is returned only when all three resolve; otherwise the ID of
 * the first absent view is reported.
 */
package com.peldefen.keybox.netless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class ActShareVipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button sendToQq;

  @NonNull
  public final Button sendToWx;

  @NonNull
  public final Button share;

  public ActShareVipBinding(@NonNull LinearLayout rootView, @NonNull Button sendToQq,
      @NonNull Button sendToWx, @NonNull Button share) {
    this.rootView = rootView;
    this.sendToQq = sendToQq;
    this.sendToWx = sendToWx;
    this.share = share;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActShareVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActShareVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root proper layout params. Passing false defers attachment to the
    // explicit addView, so the root is added only once.
    View root = inflater.inflate(R.layout.act_share_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must exist; otherwise the first missing ID is reported.
    int id;
    // Each failed lookup breaks out of this labelled block with id naming that view. This skips
    // construction and lands on the error report.
    missingId:
    {
      id = R.id.send_to_qq;
      Button sendToQq = ViewBindings.findChildViewById(root, id);
      if (sendToQq == null) {
        break missingId;
      }

      id = R.id.send_to_wx;
      Button sendToWx = ViewBindings.findChildViewById(root, id);
      if (sendToWx == null) {
        break missingId;
      }

      id = R.id.share;
      Button share = ViewBindings.findChildViewById(root, id);
      if (share == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout.
      return new ActShareVipBinding((LinearLayout) root, sendToQq, sendToWx, share);
    }
    ErrorReporter.fail("Missing required view with ID: " + root.getResources().getResourceName(id));
    return null;
  }
}
