/*
 * Holds a UserAgreementAndPrivacy root and its agreement and privacy TextViews. It has no inflate
 * method and does no lookup, so the caller supplies all three views through the constructor, and
 * getRoot returns the root.
 */
package me.jzn.frwext.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.jzn.frwext.views.UserAgreementAndPrivacy;

public final class ViewUserAgreementAndPrivacyBinding implements ViewBinding {
  @NonNull
  public final UserAgreementAndPrivacy rootView;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView privacyText;

  public ViewUserAgreementAndPrivacyBinding(@NonNull UserAgreementAndPrivacy rootView,
      @NonNull TextView agreementText, @NonNull TextView privacyText) {
    this.rootView = rootView;
    this.agreementText = agreementText;
    this.privacyText = privacyText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
