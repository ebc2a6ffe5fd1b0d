/*
 * Inflates the About layout and holds typed references to its root and five child views. inflate
 * looks up each child by id in a fixed order inside a labelled block. The first one that is
 * missing breaks out of the block, its id is turned into a resource name and reported, and null is
 * returned instead of a binding.
 */
package me.jzn.frwext.databinding;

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

import me.jzn.frwext.views.UserAgreementAndPrivacy;

import app.log.ErrorReporter;

public final class PrivateActAboutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView copyrightText;

  @NonNull
  public final UserAgreementAndPrivacy userAgreementAndPrivacy;

  public PrivateActAboutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemLayout,
      @NonNull ImageView logo, @NonNull TextView versionText, @NonNull TextView copyrightText,
      @NonNull UserAgreementAndPrivacy userAgreementAndPrivacy) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.logo = logo;
    this.versionText = versionText;
    this.copyrightText = copyrightText;
    this.userAgreementAndPrivacy = userAgreementAndPrivacy;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateActAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateActAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attachToParent is true the root is added afterwards,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.private_act_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // id is assigned before each lookup, so after a break it still names the view that was not
    // found; views after it are not checked.
    missingId: {
      id = R.id.about_item_layout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(root, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.about_logo;
      ImageView logo = ViewBindings.findChildViewById(root, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.about_version;
      TextView versionText = ViewBindings.findChildViewById(root, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.txt_copyright;
      TextView copyrightText = ViewBindings.findChildViewById(root, id);
      if (copyrightText == null) {
        break missingId;
      }

      id = R.id.user_agreement_and_privacy;
      UserAgreementAndPrivacy userAgreementAndPrivacy = ViewBindings.findChildViewById(root, id);
      if (userAgreementAndPrivacy == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root is cast to LinearLayout, so the
      // layout's top element must be one.
      return new PrivateActAboutBinding((LinearLayout) root, itemLayout, logo, versionText,
          copyrightText, userAgreementAndPrivacy);
    }
    // For example, a layout lacking the logo produces a report naming the about_logo id in the
    // package-qualified form that getResourceName returns.
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
