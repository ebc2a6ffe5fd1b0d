/*
 * Binds the act_tips layout. inflate builds it, optionally attaches it to the given parent, then
 * resolves the TextViews txt_news and txt_tips under the ScrollView root, in that order. When both
 * are found they are stored with the root in final fields. When one is missing, its resource name
 * is reported through ErrorReporter and null is returned.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class ActTipsBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView txtNews;

  @NonNull
  public final TextView txtTips;

  public ActTipsBinding(@NonNull ScrollView rootView, @NonNull TextView txtNews,
      @NonNull TextView txtTips) {
    this.rootView = rootView;
    this.txtNews = txtNews;
    this.txtTips = txtTips;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Preset to txt_news so that a first-step miss breaks with the right id. txt_tips sets its
      // own id only when it is missing.
      id = R.id.txt_news;
      TextView txtNews = ViewBindings.findChildViewById(root, R.id.txt_news);
      if (txtNews == null) {
        break missingId;
      }

      TextView txtTips = ViewBindings.findChildViewById(root, R.id.txt_tips);
      if (txtTips == null) {
        id = R.id.txt_tips;
        break missingId;
      }

      // The cast expects act_tips to have a ScrollView as its top element.
      return new ActTipsBinding((ScrollView) root, txtNews, txtTips);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
