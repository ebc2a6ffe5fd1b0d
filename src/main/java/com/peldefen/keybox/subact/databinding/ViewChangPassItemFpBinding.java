/*
 * Inflates view_chang_pass_item_fp, a FrameLayout item whose one required child is the fingerprint
 * icon. ChooseAuthTypeView looks up the fingerprintIcon ID and returns that view's tag as a byte[]
 * key.
 */
package com.peldefen.keybox.subact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.subact.R;

public final class ViewChangPassItemFpBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView fingerprintIcon;

  public ViewChangPassItemFpBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView fingerprintIcon) {
    this.rootView = rootView;
    this.fingerprintIcon = fingerprintIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChangPassItemFpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChangPassItemFpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned view is the item root. If attachToParent is true with a
    // null parent, addView fails.
    View root = inflater.inflate(R.layout.view_chang_pass_item_fp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    ImageView fingerprintIcon = ViewBindings.findChildViewById(root, R.id.fingerprintIcon);
    // A missing icon throws a NullPointerException carrying the resolved name. getResourceName
    // returns the package-qualified form, such as package:id/fingerprintIcon.
    if (fingerprintIcon == null) {
      String missingId = root.getResources().getResourceName(R.id.fingerprintIcon);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ViewChangPassItemFpBinding((FrameLayout) root, fingerprintIcon);
  }
}
