/*
 * Inflates the act_language_setting layout, optionally adds it to a parent, and returns a binding
 * holding only the root LinearLayout once the language_list child is found; otherwise it reports
 * the missing view and returns null.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class ActLanguageSettingBinding implements ViewBinding {
  public final LinearLayout rootView;

  public ActLanguageSettingBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ActLanguageSettingBinding inflate(LayoutInflater inflater) {
    // Passes no parent and no attaching, so the inflated root stays detached.
    return inflate(inflater, null, false);
  }

  public static ActLanguageSettingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand, so root is always the layout's own view;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.act_language_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    ListView languageList = ViewBindings.findChildViewById(root, R.id.language_list);
    if (languageList != null) {
      // The cast requires the layout's root element to be a LinearLayout.
      return new ActLanguageSettingBinding((LinearLayout) root);
    }
    // Report the missing child view; no binding is returned
    ErrorReporter.report("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.language_list)));
    return null;
  }
}
