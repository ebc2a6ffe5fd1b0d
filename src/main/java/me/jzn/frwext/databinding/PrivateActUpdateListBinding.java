/*
 * Binds the private_act_update_list layout. inflate inflates it, finds the CommRecyclerView with
 * id id_content under the root, and returns a holder of the root and that list. The one-argument
 * inflate passes a null parent. The root is cast to LinearLayout, so the layout's top element must
 * be one.
 */
package me.jzn.frwext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import me.jzn.framework.view.list.CommRecyclerView;

import app.log.ErrorReporter;

public final class PrivateActUpdateListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommRecyclerView idContent;

  public PrivateActUpdateListBinding(@NonNull LinearLayout rootView,
      @NonNull CommRecyclerView idContent) {
    this.rootView = rootView;
    this.idContent = idContent;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateActUpdateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateActUpdateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and added to parent only when attachToParent is true,
    // so the lookup below works the same in both cases; parent must then be non-null for addView.
    View root = inflater.inflate(R.layout.private_act_update_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    CommRecyclerView idContent = ViewBindings.findChildViewById(root, R.id.id_content);
    if (idContent != null) {
      return new PrivateActUpdateListBinding((LinearLayout) root, idContent);
    }
    // If id_content is absent, its resource name is reported and a NullPointerException is thrown
    // in place of a binding.
    ErrorReporter.report("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.id_content)));
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.id_content)));
  }
}
