/*
 * Bottom-navigation listener for the main screen: each of the three known menu items sets the
 * activity title and tells the tab controller which fragment index to show. Both fields must be
 * set before the first selection arrives.
 */
package app.login;

import android.app.Activity;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.peldefen.keybox.MainActivity;
import com.peldefen.keybox.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MainNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public static final Logger logger = LoggerFactory.getLogger(MainNavListener.class);

    public MainActivity activity;
    public com.tencent.wcdb.database.FragmentSwitcher tabController;

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        boolean ret = false;
        Activity act = activity;
        // Index order differs from case order: home is 0, found is 1 and my is 2, and home uses
        // the app name as its title.
        switch (item.getItemId()) {
            case R.id.nav_found:
                act.setTitle(R.string.menu_found);
                tabController.showFragment(1);
                ret = true;
                break;

            case R.id.nav_home:
                act.setTitle(R.string.app_name);
                tabController.showFragment(0);
                ret = true;
                break;

            case R.id.nav_my:
                act.setTitle(R.string.menu_my);
                tabController.showFragment(2);
                ret = true;
                break;
        }
        // Returning true makes BottomNavigationView mark the item as selected; an unknown id
        // returns false and leaves the title and fragment unchanged.
        return ret;
    }

}
