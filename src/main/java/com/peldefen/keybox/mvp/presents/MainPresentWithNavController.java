/*
 * Wires the bottom navigation and the action bar to the Navigation component's NavController for
 * the main activity, with home, found and my as top-level destinations. init must run before
 * getCurrentFrgHome, which reads the controller that init stores.
 */
package com.peldefen.keybox.mvp.presents;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.peldefen.keybox.MainActivity;
import com.peldefen.keybox.R;
import com.peldefen.keybox.fragments.FrgHome;

import me.xqs.framework.misc.FrgSwitcher;
import me.jzn.framework.mvp.IPresenter;
import me.jzn.framework.utils.TmpDebugUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainPresentWithNavController implements IPresenter {
    private static final Logger log = LoggerFactory.getLogger(MainPresentWithNavController.class);

    private MainActivity mActivity;
    private FrgSwitcher frgSwitcher;
    private NavController mNavController;

    public MainPresentWithNavController(MainActivity activity) {
        this.mActivity = activity;
    }

    public void init(BottomNavigationView navView) {
        // Listing the three ids as top-level means the action bar shows no up arrow on any of
        // them.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_home, R.id.nav_found, R.id.nav_my)
                .build();
        NavController navController = Navigation.findNavController(mActivity, R.id.nav_host_fragment_activity_main);
        NavigationUI.setupActionBarWithNavController(mActivity, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navView, navController);
        mNavController = navController;
    }


    public FrgHome getCurrentFrgHome() {
        NavDestination destination = mNavController.getCurrentDestination();
        TmpDebugUtil.debug("onCreate: NavigatorName = " + destination.getNavigatorName());
        TmpDebugUtil.debug("onCreate: id = " + destination.getId());

        // Only the home destination can yield a FrgHome; every other destination returns null.
        int homeId = R.id.nav_home;
        if (homeId == destination.getId()) {
            // Takes the first fragment of the activity's manager as the nav host and the first of
            // its children as the displayed destination fragment; an empty list throws
            // IndexOutOfBoundsException.
            Fragment navFragment = mActivity.getSupportFragmentManager().getFragments().get(0);
            FragmentManager childFm = navFragment.getChildFragmentManager();
            Fragment frgHome = childFm.getFragments().get(0);
            if (frgHome instanceof FrgHome) {
                return (FrgHome) frgHome;
            }
        }
        // Null is also returned when that child is some other fragment type.
        return null;
    }

}
