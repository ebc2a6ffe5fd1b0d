/*
 * Labels each tab a TabLayoutMediator creates with the title of the LogoCategory at the same
 * position.
 */
package app.brineto;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import com.peldefen.keybox.logores.LogoCategory;

public final class TabTitleStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final List<LogoCategory> tabTitles;

    public TabTitleStrategy(ArrayList<LogoCategory> tabTitles) {
        this.tabTitles = tabTitles;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // The list order must match the page order; a position past its end throws
        // IndexOutOfBoundsException.
        tab.setText(tabTitles.get(position).title);
    }
}
