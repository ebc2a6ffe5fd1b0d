/*
 * Inflates the autofill diagnostics layout and binds a button and a log text view to the root
 * LinearLayout; if either is missing, its resource name is reported and null comes back.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class ActDiagAutofillBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView logText;

  /**
   * Field names differ from the layout IDs: button comes from R.id.btn and logText from
   * R.id.txt_log.
   */
  public ActDiagAutofillBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull TextView logText) {
    this.rootView = rootView;
    this.button = button;
    this.logText = logText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActDiagAutofillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActDiagAutofillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the parent only provides layout params; a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.act_diag_autofill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // id is updated before each lookup, so after a break it still names the missing view in the
    // message.
    missingId: {
      id = R.id.btn;
      Button button = ViewBindings.findChildViewById(root, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.txt_log;
      TextView logText = ViewBindings.findChildViewById(root, id);
      if (logText == null) {
        break missingId;
      }

      return new ActDiagAutofillBinding((LinearLayout) root, button, logText);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
