/*
 * Wraps the about item layout, whose root is itself the TextView, in a binding; inflate reports
 * and returns null if inflation produced no view.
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

public final class PrivateActAboutCommItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public PrivateActAboutCommItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateActAboutCommItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateActAboutCommItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand when attachToParent is true, so parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.private_act_about_comm_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    if (root == null) {
      ErrorReporter.report("rootView");
      return null;
    }

    // The cast requires the layout's root to be a TextView.
    return new PrivateActAboutCommItemBinding((TextView) root);
  }
}
