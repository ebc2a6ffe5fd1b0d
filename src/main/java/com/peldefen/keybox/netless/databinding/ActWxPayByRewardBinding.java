/*
 * Binds the act_wx_pay_by_reward layout, whose root is a ScrollView, to two text views and an
 * image view. inflate builds the tree, attaches it to parent only on request, and finds text_step,
 * text_tips and wxreward_img in turn, then wraps them with the root. A missing view stops the
 * search and is reported by resource name instead.
 */
package com.peldefen.keybox.netless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class ActWxPayByRewardBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView textStep;

  @NonNull
  public final TextView textTips;

  @NonNull
  public final ImageView wxrewardImg;

  public ActWxPayByRewardBinding(@NonNull ScrollView rootView, @NonNull TextView textStep,
      @NonNull TextView textTips, @NonNull ImageView wxrewardImg) {
    this.rootView = rootView;
    this.textStep = textStep;
    this.textTips = textTips;
    this.wxrewardImg = wxrewardImg;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the same ScrollView root every time; the ViewBinding interface types it as a plain
    // View.
    return rootView;
  }

  @NonNull
  public static ActWxPayByRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller decides where the tree goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActWxPayByRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. The addView below is the single place the root
    // is attached, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.act_wx_pay_by_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must exist; otherwise the first missing ID is reported.
    int id;
    missingId:
    {
      id = R.id.text_step;
      TextView textStep = ViewBindings.findChildViewById(root, id);
      if (textStep == null) {
        break missingId;
      }

      id = R.id.text_tips;
      TextView textTips = ViewBindings.findChildViewById(root, id);
      if (textTips == null) {
        break missingId;
      }

      id = R.id.wxreward_img;
      ImageView wxrewardImg = ViewBindings.findChildViewById(root, id);
      if (wxrewardImg == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ScrollView.
      return new ActWxPayByRewardBinding((ScrollView) root, textStep, textTips, wxrewardImg);
    }
    // id holds the ID of the lookup that broke out, so the message names exactly that view.
    ErrorReporter.fail("Missing required view with ID: " + root.getResources().getResourceName(id));
    return null;
  }
}
