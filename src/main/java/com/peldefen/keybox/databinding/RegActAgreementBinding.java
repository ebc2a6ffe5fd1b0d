/*
 * Binds reg_act_agreement. inflate builds the LinearLayout tree, finds the required TabLayout and
 * ViewPager by ID and passes them, with the root, to the constructor. When either is absent, the
 * resource name of the missing one goes to ErrorReporter and inflate yields null.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class RegActAgreementBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  public RegActAgreementBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RegActAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegActAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the optional parent only shapes layout params. Attaching,
    // when asked for, happens right after.
    View root = inflater.inflate(R.layout.reg_act_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // tabLayout is checked before viewPager, so if both are absent only tabLayout is reported.
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(root, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(root, id);
      if (viewPager == null) {
        break missingId;
      }

      return new RegActAgreementBinding((LinearLayout) root, tabLayout, viewPager);
    }
    ErrorReporter.report("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    // The caller gets null, not a binding, and must check for it before reading tabLayout or
    // viewPager.
    return null;
  }
}
