/*
 * Holds typed references to the act_comment_vip layout's root and its three buttons. The
 * three-argument inflate builds the tree and optionally adds it to the given parent. It then finds
 * comment, send_to_qq and send_to_wx in that order and builds the binding only when all three are
 * present. The one-argument inflate delegates with no parent. Fields are final and set once in the
 * constructor.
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

public final class ActCommentVipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button comment;

  @NonNull
  public final Button sendToQq;

  @NonNull
  public final Button sendToWx;

  public ActCommentVipBinding(@NonNull LinearLayout rootView, @NonNull Button comment,
      @NonNull Button sendToQq, @NonNull Button sendToWx) {
    this.rootView = rootView;
    this.comment = comment;
    this.sendToQq = sendToQq;
    this.sendToWx = sendToWx;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActCommentVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActCommentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToParent false lets the root take its layout params from
    // parent without being added twice; the explicit addView follows.
    View root = inflater.inflate(R.layout.act_comment_vip, parent, false);
    if (attachToParent) {
      // addView is called on parent directly, so parent must be non-null when attachToParent is
      // true.
      parent.addView(root);
    }
    // Every required child view must exist; otherwise the first missing ID is reported.
    int id;
    missingId:
    {
      id = R.id.comment;
      Button comment = ViewBindings.findChildViewById(root, id);
      if (comment == null) {
        break missingId;
      }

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

      return new ActCommentVipBinding((LinearLayout) root, comment, sendToQq, sendToWx);
    }
    // If ErrorReporter.fail returns, control falls through to return null.
    ErrorReporter.fail("Missing required view with ID: " + root.getResources().getResourceName(id));
    return null;
  }
}
