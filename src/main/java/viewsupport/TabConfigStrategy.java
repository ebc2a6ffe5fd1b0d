package viewsupport;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.peldefen.keybox.lib.ui.view.TabVp2;

/**
 * Names each tab of a TabVp2 with the title its host gives for that position.
 */
public final class TabConfigStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final TabVp2 tabVp2;

    public TabConfigStrategy(TabVp2 tabVp2) {
        this.tabVp2 = tabVp2;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(((TabViewProvider) tabVp2.container).getTitle(position));
    }
}
