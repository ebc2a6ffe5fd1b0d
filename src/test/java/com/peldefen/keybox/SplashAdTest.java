/*
 * Launches the app twice, once fresh and once after an account is registered, and reads the splash
 * view's class each time. Between the launches it checks that registration created the VIP
 * preference store while the VIP state stays null, so the second start is still a non-VIP one.
 * Both starts must show the ad splash with its countdown visible.
 */
package com.peldefen.keybox;

import android.app.Activity;
import android.view.View;

import com.peldefen.keybox.android.activities.SplashActivity;
import com.peldefen.keybox.ui.views.DefaultSplashViewWithAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import me.jzn.alib.utils.AndrPathUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The splash of a non-VIP user: the ad splash with its countdown, on the first start and on a start once the VIP store exists. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    @Test
    public void nonVipGetsTheAdSplash() throws Exception {
        Activity first = Host.launch();
        String firstView = splash(first);
        Accounts.register("alice", "secret12");
        // Read before the second launch, so it reflects what registration alone wrote.
        boolean store = AndrPathUtil.getPrefFile("keybox_mk_vip").exists();
        Activity again = Host.launch();
        String againView = splash(again);
        String tick = ((android.widget.TextView) again.findViewById(R.id.splash_tick)).getText().toString();
        System.out.println("splash first start -> " + firstView + "; VIP store " + store + ", state " + Vip.state()
                + "; next start -> " + againView + " tick '" + tick + "' SHOW_AD=" + SplashActivity.SHOW_AD);
        assertEquals(DefaultSplashViewWithAd.class.getSimpleName(), firstView);
        assertTrue(store);
        assertNull(Vip.state());
        assertEquals(DefaultSplashViewWithAd.class.getSimpleName(), againView);
        assertEquals(View.VISIBLE, again.findViewById(R.id.splash_tick).getVisibility());
        assertTrue(SplashActivity.SHOW_AD);
    }

    /**
     * Simple class name of the splash_view, or null when the activity has none, so a missing view
     * fails the equality checks instead of throwing.
     */
    static String splash(Activity a) {
        View v = a.findViewById(R.id.splash_view);
        return v == null ? null : v.getClass().getSimpleName();
    }
}
