/*
 * Switches the main activity's three tabs with a FrgSwitcher instead of the Navigation component.
 * It creates the home, found and my fragments once in init, shows one at a time inside the nav
 * host container, and updates the activity title on each bottom-navigation selection.
 */
package com.peldefen.keybox.mvp.presents;

import android.view.MenuItem;

import androidx.navigation.NavController;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.peldefen.keybox.MainActivity;
import com.peldefen.keybox.R;
import com.peldefen.keybox.fragments.FrgFound;
import com.peldefen.keybox.fragments.FrgHome;
import com.peldefen.keybox.fragments.FrgMy;

import me.xqs.framework.misc.FrgSwitcher;
import me.jzn.framework.mvp.IPresenter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainPresentWithSwicher implements IPresenter
        , BottomNavigationView.OnNavigationItemSelectedListener {
    private static final Logger log = LoggerFactory.getLogger(MainPresentWithSwicher.class);

    private MainActivity mActivity;
    private FrgSwitcher frgSwitcher;
    private NavController mNavController;

    public MainPresentWithSwicher(MainActivity activity) {
        this.mActivity = activity;
    }

    public void init(BottomNavigationView navView) {
        navView.setOnNavigationItemSelectedListener(this);

        frgSwitcher = new FrgSwitcher(mActivity.getSupportFragmentManager()
                ,R.id.nav_host_fragment_activity_main);

        // Insertion order defines the indices used by show and getFrg: 0 is home, 1 is found, 2 is
        // my.
        frgSwitcher.addFragment(FrgHome.newInstance());
        frgSwitcher.addFragment(FrgFound.getInstance());
        frgSwitcher.addFragment(FrgMy.getInstance());
        frgSwitcher.show(0);
    }


    public FrgHome getCurrentFrgHome() {
        // Index 0 is FrgHome because of the order in init; it counts as current only while
        // visible, so null is returned when another tab is shown.
        FrgHome frgHome = (FrgHome) frgSwitcher.getFrg(0);
        if (frgHome.isVisible()) {
            return frgHome;
        } else {
            return null;
        }
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning true marks the item as selected; an unknown id returns false and leaves the
        // shown tab unchanged.
        switch (item.getItemId()) {
            case R.id.nav_my:
                mActivity.setTitle(R.string.menu_my);
                frgSwitcher.show(2);
                return true;
            case R.id.nav_home:
                mActivity.setTitle(R.string.app_name);
                frgSwitcher.show(0);
                return true;
            case R.id.nav_found:
                mActivity.setTitle(R.string.menu_found);
                frgSwitcher.show(1);
                return true;
            default:
                return false;
        }
    }

}
