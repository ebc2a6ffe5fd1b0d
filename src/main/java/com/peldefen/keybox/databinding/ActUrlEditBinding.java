/*
 * Binds the act_url_edit layout. inflate creates the tree, optionally adds it to the parent, and
 * resolves seven views below the LinearLayout root in a fixed order: five TextViews, a Button and
 * an EditText. On success each view sits in a final field, ready for callers to attach listeners
 * or read text. On the first missing id, the resource name is reported through ErrorReporter and
 * null is returned in place of a binding.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class ActUrlEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView clear;

  @NonNull
  public final Button ok;

  @NonNull
  public final TextView quickHttps;

  @NonNull
  public final TextView quickWww;

  @NonNull
  public final EditText urlText;

  @NonNull
  public final TextView verifyArg;

  @NonNull
  public final TextView verifyHttp;

  public ActUrlEditBinding(@NonNull LinearLayout rootView, @NonNull TextView clear,
      @NonNull Button ok, @NonNull TextView quickHttps, @NonNull TextView quickWww,
      @NonNull EditText urlText, @NonNull TextView verifyArg, @NonNull TextView verifyHttp) {
    this.rootView = rootView;
    this.clear = clear;
    this.ok = ok;
    this.quickHttps = quickHttps;
    this.quickWww = quickWww;
    this.urlText = urlText;
    this.verifyArg = verifyArg;
    this.verifyHttp = verifyHttp;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActUrlEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActUrlEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching waits
    // for the explicit addView, so nothing is added when attachToParent is false.
    View root = inflater.inflate(R.layout.act_url_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so whichever check breaks, the id left behind names the
      // missing view. If only verify_http is absent, six lookups succeed and id ends as
      // verify_http.
      id = R.id.clear;
      TextView clear = ViewBindings.findChildViewById(root, R.id.clear);
      if (clear == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(root, R.id.ok);
      if (ok == null) {
        break missingId;
      }

      id = R.id.quick_https;
      TextView quickHttps = ViewBindings.findChildViewById(root, R.id.quick_https);
      if (quickHttps == null) {
        break missingId;
      }

      id = R.id.quick_www;
      TextView quickWww = ViewBindings.findChildViewById(root, R.id.quick_www);
      if (quickWww == null) {
        break missingId;
      }

      id = R.id.url_text;
      EditText urlText = ViewBindings.findChildViewById(root, R.id.url_text);
      if (urlText == null) {
        break missingId;
      }

      id = R.id.verify_arg;
      TextView verifyArg = ViewBindings.findChildViewById(root, R.id.verify_arg);
      if (verifyArg == null) {
        break missingId;
      }

      id = R.id.verify_http;
      TextView verifyHttp = ViewBindings.findChildViewById(root, R.id.verify_http);
      if (verifyHttp == null) {
        break missingId;
      }

      // The cast to LinearLayout ties this class to act_url_edit's top element type.
      return new ActUrlEditBinding((LinearLayout) root, clear, ok, quickHttps, quickWww,
          urlText, verifyArg, verifyHttp);
    }
    // Runs only after a break. The int id is turned into its package:id/entry name for the report.
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
