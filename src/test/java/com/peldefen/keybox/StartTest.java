/*
 * Launches the app, prints the splash and the privacy dialog, accepts the dialog, then polls for
 * the next started activity, which must be the login screen.
 */
package com.peldefen.keybox;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;

import com.peldefen.keybox.android.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The start as a user makes it: README's start command runs this class and prints each screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherShowsPrivacyThenLogin() throws Exception {
        Activity splash = Host.launch();
        System.out.println("launcher: " + splash.getClass().getName() + " " + Host.texts(splash));
        AlertDialog privacy = (AlertDialog) Host.dialog();
        System.out.println("dialog: " + Host.texts(privacy.getWindow().getDecorView()));
        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity login = null;
        // Up to 50 rounds of idling, stopping at the first started activity; if none comes, login
        // stays null and the instanceof check fails.
        for (int i = 0; i < 50 && login == null; i++) {
            Host.idle();
            login = Host.next();
        }
        System.out.println("then: " + (login == null ? null : login.getClass().getName() + " " + Host.texts(login)));
        assertTrue(login instanceof LoginActivity);
    }
}
