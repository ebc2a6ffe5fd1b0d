/*
 * Binds a titled variant of the account and password row: inflate checks for account and pass text
 * views, an icon and a title in that order, wrapping the root LinearLayout only when all four
 * exist. On the first miss the name of that id is reported and null is returned, so the later
 * views are not looked up.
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

public final class AutofillAccPassTitleListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public AutofillAccPassTitleListItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static AutofillAccPassTitleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutofillAccPassTitleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false; the parent, when given, only supplies layout params, and addView
    // attaches the root below if asked.
    View root = inflater.inflate(R.layout.autofill_acc_pass_title_list_item, parent, false);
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

      // Like the icon, the title id is taken from the androidx.media R class.
      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(root, id);
      if (title == null) {
        break missingId;
      }

      return new AutofillAccPassTitleListItemBinding((LinearLayout) root);
    }
    // For example, with account present but icon absent, id equals the icon id here, and the
    // report names that resource.
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
