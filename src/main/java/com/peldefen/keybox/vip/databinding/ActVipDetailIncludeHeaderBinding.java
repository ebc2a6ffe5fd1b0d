/*
 * Binds the header row that the VIP detail screen includes and exposes its try button. Both
 * inflate and ActVipDetailBinding go through bind, and ActVipDetailBinding passes in the include
 * view it has already inflated. If btn_try is missing, its resource name is reported through
 * ErrorReporter.fail and null is returned.
 */
package com.peldefen.keybox.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class ActVipDetailIncludeHeaderBinding implements ViewBinding {
  @NonNull
  public final TableRow rootView;

  @NonNull
  public final TextView btnTry;

  public ActVipDetailIncludeHeaderBinding(@NonNull TableRow rootView, @NonNull TextView btnTry) {
    this.rootView = rootView;
    this.btnTry = btnTry;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActVipDetailIncludeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActVipDetailIncludeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in ActVipDetailBinding, inflate never attaches, and addView runs only when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.act_vip_detail_include_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActVipDetailIncludeHeaderBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the error path after it can turn the searched id
    // into a resource name.
    int id;
    missingId: {
      id = R.id.btn_try;
      TextView btnTry = ViewBindings.findChildViewById(rootView, id);
      if (btnTry == null) {
        break missingId;
      }

      // rootView must be the header layout's TableRow root, or this cast throws
      // ClassCastException.
      return new ActVipDetailIncludeHeaderBinding((TableRow) rootView, btnTry);
    }
    String missingId = rootView.getResources().getResourceName(id);ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
