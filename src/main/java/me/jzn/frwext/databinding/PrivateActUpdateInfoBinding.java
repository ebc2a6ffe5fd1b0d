/*
 * Inflates the update-info layout and binds its root and the version content text; if that text
 * view cannot be found by id, its resource name is reported and null is returned instead of a
 * binding.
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

public final class PrivateActUpdateInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView idVerContent;

  public PrivateActUpdateInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView idVerContent) {
    this.rootView = rootView;
    this.idVerContent = idVerContent;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateActUpdateInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateActUpdateInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; when attachToParent is true it is added to parent
    // afterwards, so parent must be non-null.
    View root = inflater.inflate(R.layout.private_act_update_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.id_ver_content;
      TextView idVerContent = ViewBindings.findChildViewById(root, id);
      if (idVerContent == null) {
        break missingId;
      }

      // Reached only when the lookup succeeds; the root is cast to LinearLayout.
      return new PrivateActUpdateInfoBinding((LinearLayout) root, idVerContent);
    }
    // id still holds the content view's id here, since it is the only view checked.
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
