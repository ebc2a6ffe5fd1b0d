/*
 * Wraps the autocomplete_dropdown_item layout, whose only view is its TextView root, so there are
 * no child lookups. inflate builds the view, adds it to the parent only when asked, and returns it
 * cast to TextView inside the binding.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class AutocompleteDropdownItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public AutocompleteDropdownItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static AutocompleteDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutocompleteDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.autocomplete_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // In the null branch, just the text rootView is sent to ErrorReporter and null is handed back
    // instead of a binding.
    if (root == null) {
      ErrorReporter.report("rootView");
      return null;
    }

    return new AutocompleteDropdownItemBinding((TextView) root);
  }
}
