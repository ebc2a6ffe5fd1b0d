/*
 * Holds an OutPage1 root together with its TabLayout and ViewPager2; it has no inflate or bind, so
 * the caller builds it from views it already has.
 */
package com.peldefen.keybox.logores.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.peldefen.keybox.logores.views.OutPage1;

public final class Page1HBinding implements ViewBinding {
  @NonNull
  public final OutPage1 rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The pager comes before the tab layout in the arguments, the reverse of the field order.
   */
  public Page1HBinding(@NonNull OutPage1 rootView, @NonNull ViewPager2 viewPager,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
