/*
 * Inflates dlg_open_browser_tips and binds its LinearLayout root to a plain TextView and a
 * LinkTextView. The two lookups run in sequence, and whichever view is missing first ends the
 * attempt and has its id reported.
 */
package com.peldefen.keybox.kblib.databinding;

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

public final class DlgOpenBrowserTipsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final LinkTextView txtCopy;

  public DlgOpenBrowserTipsBinding(@NonNull LinearLayout rootView, @NonNull TextView text,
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
  public static DlgOpenBrowserTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root carries no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgOpenBrowserTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dlg_open_browser_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    int id;
    // id is reassigned before each lookup so that, after a break, it names exactly the view that
    // was not found: if text exists but txt_copy does not, the report names txt_copy.
    missingId: {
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

      return new DlgOpenBrowserTipsBinding((LinearLayout) root, text, txtCopy);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
