/*
 * Binds the VIP detail layout by inflating it, finding the required include_header child and
 * wrapping that child in its own header binding, so callers reach the header's views through
 * includeHeader. If the child is absent, the missing id's resource name goes to ErrorReporter.fail
 * and null is returned.
 */
package com.peldefen.keybox.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class ActVipDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ActVipDetailIncludeHeaderBinding includeHeader;

  public ActVipDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ActVipDetailIncludeHeaderBinding includeHeader) {
    this.rootView = rootView;
    this.includeHeader = includeHeader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActVipDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActVipDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so only the attachToParent flag decides whether addView runs,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.act_vip_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // A failed lookup breaks out of the labeled block to the shared error path below, and id still
    // holds the id that was searched.
    missingId: {
      id = R.id.include_header;
      View includeHeader = ViewBindings.findChildViewById(root, id);
      if (includeHeader == null) {
        break missingId;
      }
      ActVipDetailIncludeHeaderBinding binding_includeHeader = ActVipDetailIncludeHeaderBinding.bind(includeHeader);

      // The cast relies on the layout's root being a LinearLayout.
      return new ActVipDetailBinding((LinearLayout) root, binding_includeHeader);
    }
    String missingId = root.getResources().getResourceName(id);ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
