/*
 * Groups a TabVp2 root with a ViewPager2 and a TabLayout, all handed to the constructor; no
 * inflation or lookup happens here.
 */
package com.peldefen.keybox.kblib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.peldefen.keybox.lib.ui.view.TabVp2;

public final class ViewTabVp2Binding implements ViewBinding {
  @NonNull
  public final TabVp2 rootView;

  @NonNull
  public final ViewPager2 vp;

  @NonNull
  public final TabLayout tab;

  /**
   * All three references are stored as given; nothing in this class links vp and tab.
   */
  public ViewTabVp2Binding(@NonNull TabVp2 rootView, @NonNull ViewPager2 vp,
      @NonNull TabLayout tab) {
    this.rootView = rootView;
    this.vp = vp;
    this.tab = tab;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
