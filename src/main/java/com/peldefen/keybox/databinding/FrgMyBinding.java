/*
 * Binds the frg_my layout. inflate builds the view tree, finds ten required children by ID and
 * passes them, with the ScrollView root, to the constructor, whose public final fields expose them
 * to callers. The lookups share one id variable inside a labeled block, so the first child not
 * found ends the search and is the one reported. Unlike the other inflating bindings in this
 * package, a missing child here ends in an exception, not a null return.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;
import com.peldefen.keybox.lib.ui.view.DrawableCompatTextView;
import com.peldefen.keybox.ui.views.FrgMyAvatarView;

import me.jzn.framework.view.DrawableTextView;
import me.jzn.frwext.views.LinkTextView;
import me.jzn.frwext.views.TextViewWithArrow;

import app.log.ErrorReporter;

public final class FrgMyBinding implements ViewBinding {
  /**
   * Same object that inflate produced and cast to ScrollView, so a layout whose root is another
   * type fails that cast with ClassCastException. getRoot hands this view out.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final FrgMyAvatarView avatarView;

  @NonNull
  public final TextViewWithArrow menuBizContact;

  @NonNull
  public final TextViewWithArrow menuChgAcc;

  @NonNull
  public final TextViewWithArrow menuExit;

  @NonNull
  public final DrawableCompatTextView menuExport;

  /**
   * Typed as FrameLayout, unlike the other menu entries. The generic lookup result is cast to this
   * type on assignment, so the element under menu_import must be a FrameLayout or a subclass.
   */
  @NonNull
  public final FrameLayout menuImport;

  @NonNull
  public final TextViewWithArrow menuLegacyBackup;

  @NonNull
  public final TextViewWithArrow menuReward;

  @NonNull
  public final DrawableTextView navMsg;

  @NonNull
  public final LinkTextView toBtTransfer;

  public FrgMyBinding(@NonNull ScrollView rootView, @NonNull FrgMyAvatarView avatarView,
      @NonNull TextViewWithArrow menuBizContact, @NonNull TextViewWithArrow menuChgAcc,
      @NonNull TextViewWithArrow menuExit, @NonNull DrawableCompatTextView menuExport,
      @NonNull FrameLayout menuImport, @NonNull TextViewWithArrow menuLegacyBackup,
      @NonNull TextViewWithArrow menuReward, @NonNull DrawableTextView navMsg,
      @NonNull LinkTextView toBtTransfer) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.menuBizContact = menuBizContact;
    this.menuChgAcc = menuChgAcc;
    this.menuExit = menuExit;
    this.menuExport = menuExport;
    this.menuImport = menuImport;
    this.menuLegacyBackup = menuLegacyBackup;
    this.menuReward = menuReward;
    this.navMsg = navMsg;
    this.toBtTransfer = toBtTransfer;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgMyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here. A given parent only supplies layout params, and attaching
    // is done explicitly just below, before any child lookup.
    View root = inflater.inflate(R.layout.frg_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Holds the ID currently being looked up and keeps it after a break. For example, with
    // avatar_view present and menu_biz_contact absent, id equals R.id.menu_biz_contact when the
    // block exits, and that name is reported.
    int id;
    // A break leaves this block early. Falling through to the return inside it is the only way to
    // skip the failure path below.
    missingId: {
      id = R.id.avatar_view;
      FrgMyAvatarView avatarView = ViewBindings.findChildViewById(root, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.menu_biz_contact;
      TextViewWithArrow menuBizContact = ViewBindings.findChildViewById(root, id);
      if (menuBizContact == null) {
        break missingId;
      }

      id = R.id.menu_chgacc;
      TextViewWithArrow menuChgAcc = ViewBindings.findChildViewById(root, id);
      if (menuChgAcc == null) {
        break missingId;
      }

      id = R.id.menu_exit;
      TextViewWithArrow menuExit = ViewBindings.findChildViewById(root, id);
      if (menuExit == null) {
        break missingId;
      }

      id = R.id.menu_export;
      DrawableCompatTextView menuExport = ViewBindings.findChildViewById(root, id);
      if (menuExport == null) {
        break missingId;
      }

      id = R.id.menu_import;
      FrameLayout menuImport = ViewBindings.findChildViewById(root, id);
      if (menuImport == null) {
        break missingId;
      }

      id = R.id.menu_legacy_bacup;
      TextViewWithArrow menuLegacyBackup = ViewBindings.findChildViewById(root, id);
      if (menuLegacyBackup == null) {
        break missingId;
      }

      id = R.id.menu_reward;
      TextViewWithArrow menuReward = ViewBindings.findChildViewById(root, id);
      if (menuReward == null) {
        break missingId;
      }

      id = R.id.nav_msg;
      DrawableTextView navMsg = ViewBindings.findChildViewById(root, id);
      if (navMsg == null) {
        break missingId;
      }

      id = R.id.to_bt_transfer;
      LinkTextView toBtTransfer = ViewBindings.findChildViewById(root, id);
      if (toBtTransfer == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded, so every constructor argument is non-null.
      // Arguments follow the field order, and the five TextViewWithArrow entries would still
      // compile if swapped.
      return new FrgMyBinding((ScrollView) root, avatarView, menuBizContact, menuChgAcc,
          menuExit, menuExport, menuImport, menuLegacyBackup, menuReward, navMsg, toBtTransfer);
    }
    // Reached only when a child is missing. The ID's resource name is reported and a
    // NullPointerException naming it is thrown. A root that was attached stays in parent.
    ErrorReporter.report("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
