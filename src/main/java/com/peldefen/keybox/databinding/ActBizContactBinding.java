/*
 * Inflates the business-contact layout, finds its KefuView and text view, and wraps them with the
 * root LinearLayout; a missing child is reported by resource name and yields null.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;
import com.peldefen.keybox.lib.ui.view.KefuView;

import app.log.ErrorReporter;

public final class ActBizContactBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final KefuView kefu;

  @NonNull
  public final TextView text;

  public ActBizContactBinding(@NonNull LinearLayout rootView, @NonNull KefuView kefu,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.kefu = kefu;
    this.text = text;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActBizContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActBizContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the view joins the parent only through the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.act_biz_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Lookups stop at the first missing child: break skips the return, and id still names that
    // child for the message.
    missingId: {
      id = R.id.kefu;
      KefuView kefu = ViewBindings.findChildViewById(root, id);
      if (kefu == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(root, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new ActBizContactBinding((LinearLayout) root, kefu, text);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
