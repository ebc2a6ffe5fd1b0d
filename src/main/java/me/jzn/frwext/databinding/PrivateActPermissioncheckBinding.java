/*
 * Inflates the permission-check layout and keeps only its root in the binding. inflate still
 * requires three children, the enter button, the header tips text and the recycler view, checked
 * in that order. The first absent one is reported by resource name and null is returned.
 */
package me.jzn.frwext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import me.jzn.framework.view.list.CommRecyclerView;

import app.log.ErrorReporter;

public final class PrivateActPermissioncheckBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public PrivateActPermissioncheckBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateActPermissioncheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateActPermissioncheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand when attachToParent is true, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.private_act_permissioncheck, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // The children found here are only verified, not stored, so code using this binding must
      // look them up itself.
      id = R.id.private_id_perm_enterapp;
      Button privateIdPermEnterapp = ViewBindings.findChildViewById(root, id);
      if (privateIdPermEnterapp == null) {
        break missingId;
      }

      id = R.id.private_id_perm_headertips;
      TextView privateIdPermHeadertips = ViewBindings.findChildViewById(root, id);
      if (privateIdPermHeadertips == null) {
        break missingId;
      }

      id = R.id.private_id_perm_rv;
      CommRecyclerView privateIdPermRv = ViewBindings.findChildViewById(root, id);
      if (privateIdPermRv == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new PrivateActPermissioncheckBinding((LinearLayout) root);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
