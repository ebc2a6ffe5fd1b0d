/*
 * Inflates the private_item_update_list layout and checks that its id_time and id_ver_name
 * TextViews exist. It then returns a binding that keeps only the LinearLayout root.
 */
package me.jzn.frwext.databinding;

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

public final class PrivateItemUpdateListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public PrivateItemUpdateListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateItemUpdateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateItemUpdateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand only when attachToParent is true, in which case parent
    // must be non-null.
    View root = inflater.inflate(R.layout.private_item_update_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // both views are required, but not kept
    int id = R.id.id_time;
    if ((TextView) ViewBindings.findChildViewById(root, R.id.id_time) != null) {
      // id is advanced before each lookup. If id_time is found but id_ver_name is absent, id is
      // R.id.id_ver_name when the code falls through; if id_time is absent, it stays R.id.id_time.
      id = R.id.id_ver_name;
      if ((TextView) ViewBindings.findChildViewById(root, R.id.id_ver_name) != null) {
        return new PrivateItemUpdateListBinding((LinearLayout) root);
      }
    }
    // id holds whichever lookup failed. No binding is made, and an exception is thrown.
    ErrorReporter.report("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
