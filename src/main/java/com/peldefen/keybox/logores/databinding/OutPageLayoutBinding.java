/*
 * Binds a layout whose LinearLayout root contains an rc_indicator LinearLayout and an
 * rc_view_pager ViewPager2, while the binding object holds only the root. Unlike the item
 * bindings, it has no separate bind method: inflate does the lookups itself after inflating and,
 * when asked, attaching.
 */
package com.peldefen.keybox.logores.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class OutPageLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public OutPageLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OutPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.out_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Breaks out with the id of the first missing view.
    int id;
    // The two lookups act as a presence check. If either id is missing, the method reports it
    // below and returns null, even when the view has already been added to parent.
    missingId: {
      id = R.id.rc_indicator;
      LinearLayout rcIndicator = ViewBindings.findChildViewById(root, id);
      if (rcIndicator == null) {
        break missingId;
      }

      id = R.id.rc_view_pager;
      ViewPager2 rcViewPager = ViewBindings.findChildViewById(root, id);
      if (rcViewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new OutPageLayoutBinding((LinearLayout) root);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
