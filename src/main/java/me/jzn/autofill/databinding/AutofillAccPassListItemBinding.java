/*
 * Binds a list row laid out as a LinearLayout with account and pass text views and an icon:
 * inflate confirms all three exist, then wraps the root alone. If one is missing, the first one
 * not found is reported by resource name and null is returned.
 */
package me.jzn.autofill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class AutofillAccPassListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public AutofillAccPassListItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static AutofillAccPassListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutofillAccPassListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.autofill_acc_pass_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each required child view is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.account;
      TextView account = ViewBindings.findChildViewById(root, id);
      if (account == null) {
        break missingId;
      }

      // The icon id comes from the androidx.media R class rather than the app's own R, so the
      // lookup matches whatever id that constant holds in the merged resources.
      id = androidx.media.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(root, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.pass;
      TextView pass = ViewBindings.findChildViewById(root, id);
      if (pass == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new AutofillAccPassListItemBinding((LinearLayout) root);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
