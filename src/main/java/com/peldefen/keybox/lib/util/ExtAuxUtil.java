/*
 * Keeps a TabLayout and a ViewPager2 in step in both directions. Choosing a tab moves the pager to
 * the same position, and settling on a page selects the matching tab.
 */
package com.peldefen.keybox.lib.util;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import me.jzn.alib.utils.AuxUtil;

public class ExtAuxUtil extends AuxUtil {

    public static void attachTabLayoutAndViewpage2(TabLayout tab, ViewPager2 viewpage2) {
        // Unselect and reselect are ignored; only the position of a newly selected tab is passed
        // to the pager.
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                viewpage2.setCurrentItem(pos);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        viewpage2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Selects the tab as well as moving the indicator; onTabSelected then asks for the
                // page already shown.
                TabLayout.Tab t = tab.getTabAt(position);
                // The isSelected guard keeps the two listeners from calling each other again once
                // both point at the same position.
                if (t != null && !t.isSelected()) {
                    t.select();
                }
            }
        });
    }
}
