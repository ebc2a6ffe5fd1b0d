/*
 * Binds item_popular_password, whose LinearLayout root is the only view the binding keeps. inflate
 * still looks up four TextView children in a fixed order and needs each one to exist before it
 * builds the binding. The first one not found is reported through ErrorReporter, and null is
 * returned instead of a binding.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class ItemPopularPasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemPopularPasswordBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopularPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopularPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_popular_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // Only the presence of these four children decides the outcome, checked in the order crack
      // time, password, rank, user count. The constructor takes the root alone.
      id = R.id.tv_crack_time;
      TextView tvCrackTime = ViewBindings.findChildViewById(root, id);
      if (tvCrackTime == null) {
        break missingId;
      }

      id = R.id.tv_password;
      TextView tvPassword = ViewBindings.findChildViewById(root, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(root, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_user_count;
      TextView tvUserCount = ViewBindings.findChildViewById(root, id);
      if (tvUserCount == null) {
        break missingId;
      }

      return new ItemPopularPasswordBinding((LinearLayout) root);
    }
    // id still holds the failed lookup, so the report names that child. Callers receive null and
    // must check for it.
    ErrorReporter.report("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    return null;
  }
}
