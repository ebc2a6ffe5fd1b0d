/*
 * Inflates the export-options layout and binds its email and SD-card items to the root
 * LinearLayout; a missing item is reported by its resource name and null is returned.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import me.jzn.frwext.views.TextViewWithArrow;

import app.log.ErrorReporter;

public final class ActExportListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from R.id.item_email; the local variable follows the ID's word order, while the field
   * reverses it.
   */
  @NonNull
  public final TextViewWithArrow emailItem;

  /**
   * Filled from R.id.item_sdcard.
   */
  @NonNull
  public final TextViewWithArrow sdcardItem;

  public ActExportListBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewWithArrow emailItem, @NonNull TextViewWithArrow sdcardItem) {
    this.rootView = rootView;
    this.emailItem = emailItem;
    this.sdcardItem = sdcardItem;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActExportListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActExportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent only lending layout params; when attachToParent is true,
    // the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.act_export_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // The first failed lookup breaks out here, leaving id set to that item so the message names
    // it.
    missingId: {
      id = R.id.item_email;
      TextViewWithArrow itemEmail = ViewBindings.findChildViewById(root, id);
      if (itemEmail == null) {
        break missingId;
      }

      id = R.id.item_sdcard;
      TextViewWithArrow itemSdcard = ViewBindings.findChildViewById(root, id);
      if (itemSdcard == null) {
        break missingId;
      }

      return new ActExportListBinding((LinearLayout) root, itemEmail, itemSdcard);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
