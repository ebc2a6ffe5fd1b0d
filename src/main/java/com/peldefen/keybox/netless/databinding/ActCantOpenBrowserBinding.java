/*
 * Binds the act_cant_open_browser layout to typed fields. inflate builds the view tree, looks up
 * the two child views by ID, and wraps them with the root in an immutable holder whose getRoot
 * supplies the view to display. The one-argument inflate gives a detached tree, and the
 * three-argument form can add it to a parent.
 */
package com.peldefen.keybox.netless.databinding;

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

import me.jzn.frwext.views.LinkTextView;

import app.log.ErrorReporter;

public final class ActCantOpenBrowserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final LinkTextView txtCopy;

  public ActCantOpenBrowserBinding(@NonNull LinearLayout rootView, @NonNull TextView text,
      @NonNull LinkTextView txtCopy) {
    this.rootView = rootView;
    this.text = text;
    this.txtCopy = txtCopy;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActCantOpenBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean no layout params come from a parent and the tree is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActCantOpenBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be generated from it. Attachment
    // is done below with addView, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.act_cant_open_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must exist; otherwise the first missing ID is reported.
    int id;
    missingId:
    {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(root, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.txt_copy;
      LinkTextView txtCopy = ViewBindings.findChildViewById(root, id);
      if (txtCopy == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout; any other root throws
      // ClassCastException.
      return new ActCantOpenBrowserBinding((LinearLayout) root, text, txtCopy);
    }
    // This is reached only by a break. id still holds the lookup that failed, and getResourceName
    // turns it into its full resource name for the message.
    ErrorReporter.fail("Missing required view with ID: " + root.getResources().getResourceName(id));
    return null;
  }
}
