/*
 * Binds the act_manual layout, checking on inflate that a suggestions RecyclerView is present and
 * then wrapping the root ConstraintLayout as the only exposed view; otherwise it reports the
 * missing id and returns null.
 */
package me.jzn.autofill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class ActManualBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ActManualBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActManualBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent and false, so the returned root stands alone
    // without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The required child view is looked up; if it is missing, its id is reported.
    int id;
    missingId: {
      id = R.id.suggestionsList;
      RecyclerView suggestionsList = ViewBindings.findChildViewById(root, id);
      if (suggestionsList == null) {
        break missingId;
      }

      return new ActManualBinding((ConstraintLayout) root);
    }
    String missingId = root.getResources().getResourceName(id);
    // ErrorReporter gets the fixed message text with the resource name appended by concat, for
    // example the suggestionsList name when that view is missing.
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
