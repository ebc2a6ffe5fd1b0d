/*
 * Does what a user does in settings, master password change, pattern lock and language, for the
 * account bob, and checks what is stored and which screen follows. Screens started for a result
 * are built by forResultAfter; when they finish, giveBack hands their result code and intent to
 * the caller, as the system would. idleThenSettings moves the main looper clock on by a number of
 * seconds and opens settings, so a session timeout shows as the login screen coming next.
 * nextScreen polls the host for a newly started screen, and draw turns pattern cells into touch
 * events.
 */
package com.peldefen.keybox;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.peldefen.keybox.android.activities.LoginActivity;
import com.peldefen.keybox.android.activities.SecurityAuthActivity;
import com.peldefen.keybox.lib.prefs.PublicPref;
import com.peldefen.keybox.subact.ChangePwdActivity;
import com.peldefen.keybox.subact.PtnPasswordTwiceActivity;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;

import app.auth.AuthClient;
import me.jzn.core.beans.Acc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, master password change, pattern lock, fingerprint, language, as a user does them. */
@RunWith(RobolectricTestRunner.class)
// Robolectric carries app statics from test to test (a phone starts a new process): the pattern job runs
// first and the rekey last; each test passes on its own. The fingerprint job runs alone in FingerprintTest.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SecurityTest {
    /**
     * Every test registers and logs in this account through loggedIn.
     */
    final String name = "bob";
    /**
     * Static so that the static helpers can confirm password dialogs with it.
     */
    static final String PWD = "secret12";

    @Test
    public void settingsAreStoredAndReadBack() throws Exception {
        Activity main = loggedIn();
        Activity s = settings(main);
        // a new account: the default timeout is shown, and that long without use ends the session
        String shown = ((TextView) s.findViewById(R.id.id_timeout)).getText().toString();
        // One second past the default timeout; a session that ends sends the next settings tap to
        // the login screen.
        String locked = idleThenSettings(main, com.bumptech.glide.AppGlobals.settings.timeouts[1] + 1);
        // The idle ended the session, so the test logs in again before changing settings.
        main = Accounts.login(name, PWD);
        s = settings(main);
        s.findViewById(R.id.id_timeout).performClick();
        Host.idle();
        // Row 0 of the timeout list, the value timeouts[0] that is checked below.
        pick(0);
        tap(s, R.id.remember_login_type);
        tap(s, R.id.auto_backup_sdcard);
        // A password dialog follows these taps and is confirmed with the login password.
        password(PWD);
        PublicPref pref = new PublicPref(new Acc(name));
        int timeout = com.bumptech.glide.AppGlobals.settings.timeouts[0];
        // Settings is opened again so that the switches are read back from storage, not from the
        // screen already open.
        Activity again = settings(main);
        System.out.println("settings: timeout " + pref.getSessTimeoutSec() + " remember " + pref.getPref().getBoolean("REMEMBER_LAST_LOGIN_TYPE", false)
                + " sdcard " + pref.isAutoBackupSdcardEnabled() + " export token " + (new AuthClient(new Acc(name)).prefs.getBytes("EXPORT_TOKEN") != null)
                + "; reopened " + Host.texts(again));
        assertEquals(timeout, pref.getSessTimeoutSec());
        assertTrue(pref.getPref().getBoolean("REMEMBER_LAST_LOGIN_TYPE", false));
        assertTrue(pref.isAutoBackupSdcardEnabled());
        assertTrue(((CompoundButton) again.findViewById(R.id.remember_login_type)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.auto_backup_sdcard)).isChecked());
        // the timeout chosen applies to this session, and the next login reads it: a minute without use ends each
        String now = idleThenSettings(main, timeout + 1);
        // A fresh login is idled for the same time, so the chosen timeout must come from stored
        // settings.
        String after = idleThenSettings(Accounts.login(name, PWD), timeout + 1);
        System.out.println("settings: new account shows '" + shown + "', " + (com.bumptech.glide.AppGlobals.settings.timeouts[1] + 1) + "s idle -> " + locked
                + "; chosen " + timeout + "s, " + (timeout + 1) + "s idle -> " + now + "; next login, " + (timeout + 1) + "s idle -> " + after);
        assertEquals("会话超时：5分钟", shown);
        // Three ended sessions, joined by spaces: the default one, the chosen one in the same
        // session, and the chosen one after logging in again.
        assertEquals("LoginActivity LoginActivity LoginActivity", locked + " " + now + " " + after);
    }

    @Test
    public void sessionWithoutTimeoutAfterATimedOneStaysOpen() throws Exception {
        Activity main = loggedIn();
        // switch account (My tab): the login screen is left open longer than the first session's timeout
        main.findViewById(R.id.nav_my).performClick();
        Host.idle();
        main.findViewById(R.id.menu_chgacc).performClick();
        Activity l = Host.next();
        // The idle runs while the login screen is open, so the first session's timeout passes
        // before the next login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(com.bumptech.glide.AppGlobals.settings.timeouts[1] + 1));
        // the next login starts its session without a timeout (the app's stored timeout switched off)
        com.bumptech.glide.AppHelpers.useStoredSessionTimeout = false;
        ((TextView) l.findViewById(R.id.tv_name)).setText(name);
        Accounts.type(l, R.id.et_password, PWD);
        l.findViewById(R.id.btn_login).performClick();
        Activity m2 = nextScreen();
        // One second is enough to end a timed session; null means no screen came after the
        // settings tap.
        String open = idleThenSettings(m2, 1);
        // Put back before the asserts run, so a failing assert still leaves the flag set for the
        // next test.
        com.bumptech.glide.AppHelpers.useStoredSessionTimeout = true;
        System.out.println("session: switched account, login without timeout " + m2.getClass().getSimpleName() + ", settings opened -> " + open);
        assertEquals("MainActivity null", m2.getClass().getSimpleName() + " " + open);
    }

    /** Seconds without use, then settings opened: the screen that the app goes to. */
    static String idleThenSettings(Activity main, int seconds) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        settings(main);
        Activity next = nextScreen();
        return next == null ? null : next.getClass().getSimpleName();
    }

    @Test
    public void theMasterPasswordChangeRekeys() throws Exception {
        Activity sec = security(loggedIn());
        // The change-password row starts its screen for a result; the controller is kept so the
        // result can be returned.
        ActivityController<? extends Activity> c = forResult(sec, R.id.change_password);
        Activity cp = c.get();
        assertTrue(cp instanceof ChangePwdActivity);
        Accounts.type(cp, R.id.pass_et, "wrong123");
        fill(cp, "newpass34", "newpass34");
        // A screen that is not finishing means the wrong old password was refused.
        boolean wrongOld = !cp.isFinishing();
        Accounts.type(cp, R.id.pass_et, PWD);
        // Right old password, but the two new ones differ; this must be refused too.
        fill(cp, "newpass34", "newpass99");
        boolean mismatch = !cp.isFinishing();
        fill(cp, "newpass34", "newpass34");
        // Finishing can follow after looper work, so the test waits for it.
        Host.waitFor(cp::isFinishing);
        giveBack(sec, c);
        // Login with the old password has to stay on the login screen once the key is changed.
        Activity old = Accounts.login(name, PWD);
        Activity fresh = Accounts.login(name, "newpass34");
        System.out.println("change password: wrong old refused " + wrongOld + ", mismatch refused " + mismatch + ", done " + cp.isFinishing()
                + "; old password -> " + old.getClass().getSimpleName() + ", new -> " + fresh.getClass().getSimpleName());
        assertTrue(wrongOld && mismatch);
        assertTrue(old instanceof LoginActivity);
        assertTrue(fresh instanceof MainActivity);
    }

    @Test
    public void drawnPatternLockSetThenLogin() throws Exception {
        Activity sec = security(loggedIn());
        // Turning the pattern switch on asks for the login password; after that, the pattern
        // setting screen is started for a result.
        ActivityController<? extends Activity> c = forResultAfter(sec, () -> {
            toggle(sec, R.id.menu_ptn_login);
            password(PWD);
        });
        PtnPasswordTwiceActivity set = (PtnPasswordTwiceActivity) c.get();
        // A single cell, the centre one, is too short; the message shown is kept.
        draw(set, R.id.ptn_view, 4);
        String tooShort = ((TextView) set.findViewById(R.id.txt_msg)).getText().toString();
        // Cells 0, 1, 2 then 5: the top row, then the middle of the right column; it is drawn
        // twice to confirm it.
        draw(set, R.id.ptn_view, 0, 1, 2, 5);
        draw(set, R.id.ptn_view, 0, 1, 2, 5);
        Host.waitFor(set::isFinishing);
        giveBack(sec, c);
        PublicPref pref = new PublicPref(new Acc(name));
        // The message of the short drawing is used as the assertion message, so a failure shows
        // what the screen said.
        assertTrue(tooShort, pref.isPtnLoginEnabled());
        // the next start: the login screen's pattern button
        Activity login = Accounts.loginScreen();
        ActivityController<? extends Activity> p = forResult(login, R.id.btn_ptn_login);
        Activity ptn = p.get();
        // Only 0, 1, 2: differs from the stored pattern, so the screen must stay open.
        draw(ptn, R.id.ptn_view, 0, 1, 2);
        String wrong = ((TextView) ptn.findViewById(R.id.txt_msg)).getText().toString();
        assertFalse(ptn.isFinishing());
        draw(ptn, R.id.ptn_view, 0, 1, 2, 5);
        assertTrue(ptn.isFinishing());
        giveBack(login, p);
        // The pattern screen's result sent the login on to the next screen, polled here.
        Activity main = nextScreen();
        System.out.println("pattern: short '" + tooShort + "', enabled " + pref.isPtnLoginEnabled() + ", wrong '" + wrong
                + "', right -> " + (main == null ? null : main.getClass().getSimpleName()) + ", last type " + pref.getPref().get("LAST_LOGIN_TYPE"));
        assertTrue(main instanceof MainActivity);
    }

    /** Run by FingerprintTest in a process of its own: after the pattern job, app statics that Robolectric keeps trip it. */
    void fingerprintEnableThenLogin() throws Exception {
        // The shadow manager reports a strong biometric sensor that can authenticate, so the
        // fingerprint switch can be turned on.
        BiometricManager bm = RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class);
        ShadowBiometricManager sensor = Shadow.extract(bm);
        sensor.setCanAuthenticate(true);
        sensor.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        Activity sec = security(loggedIn());
        toggle(sec, R.id.menu_fp_login);
        password(PWD);
        // Confirms the enrolment prompt that the switch opened with a recognised finger.
        touchSensor();
        PublicPref pref = new PublicPref(new Acc(name));
        boolean enabled = pref.isFpLoginEnabled();
        assertTrue(enabled && ((CompoundButton) sec.findViewById(R.id.menu_fp_login)).isChecked());

        Activity login = Accounts.loginScreen();
        tap(login, R.id.btn_fp_login);
        // A user cancel is delivered as an error; the message on the login screen is kept.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "cancel");
        Host.idle();
        String cancelled = ((TextView) login.findViewById(R.id.fp_msg)).getText().toString();
        tap(login, R.id.btn_fp_login);
        // One failed finger, then the session is cancelled; no screen may open from either.
        ShadowBiometricPrompt.failCurrentSessionOnce();
        Host.idle();
        String failed = ((TextView) login.findViewById(R.id.fp_msg)).getText().toString();
        ShadowBiometricPrompt.cancelCurrentSession();
        Host.idle();
        assertNull(Host.next());
        tap(login, R.id.btn_fp_login);
        // A recognised finger on a new prompt must log in.
        touchSensor();
        Activity main = nextScreen();
        String lastType = pref.getPref().get("LAST_LOGIN_TYPE");
        assertTrue(main instanceof MainActivity);
        // with the login type remembered, the next start offers the fingerprint by itself
        toggle(settings(main), R.id.remember_login_type);
        // (the start's "do not uninstall" tip was closed with "下次不再提醒" at an earlier start)
        Accounts.loginScreen();
        // A prompt present without a tap on the fingerprint button shows that the start offered it
        // by itself.
        boolean offered = ShadowBiometricPrompt.getCurrentPrompt() != null;
        touchSensor();
        Activity again = nextScreen();
        System.out.println("fingerprint: enabled " + enabled + ", cancelled '" + cancelled + "', failed '" + failed
                + "', success -> " + main.getClass().getSimpleName() + ", last type " + lastType + "; remembered, next start -> prompt " + offered + " -> " + (again == null ? null : again.getClass().getSimpleName()));
        assertTrue(offered && again instanceof MainActivity);
    }

    @Test
    public void languageChosenAppliesToNextScreen() throws Exception {
        Activity lang = language(loggedIn());
        ListView list = lang.findViewById(R.id.language_list);
        // Row 1 of the language list; performItemClick takes the row's view, its position and its
        // id.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Host.idle();
        // A new login screen is built after the choice, so its resources carry the chosen locale.
        Activity login = Accounts.loginScreen();
        String shown = login.getResources().getConfiguration().getLocales().get(0).getLanguage();
        Activity again = language(Accounts.login(name, PWD));
        // The list of a settings screen opened after logging in again has to show the same row
        // checked.
        int checked = ((ListView) again.findViewById(R.id.language_list)).getCheckedItemPosition();
        System.out.println("language: chose English -> next screen locale " + shown + ", checked row " + checked);
        assertEquals("en", shown);
        assertEquals(1, checked);
    }

    /** Robolectric keeps statics from test to test; the app's one-time start-up expects a new process. */
    @After
    public void endProcess() throws Exception {
        // Accounts.endProcess resets the account statics; the reset clears the biometric prompt
        // shadow's session.
        Accounts.endProcess();
        ShadowBiometricPrompt.reset();
    }

    // ---- the user's hands ----

    Activity loggedIn() throws Exception {
        // The account is registered first, so the login that follows can succeed.
        Accounts.register(name, PWD);
        Activity main = Accounts.login(name, PWD);
        assertTrue("login gave " + main, main instanceof MainActivity);
        return main;
    }

    /** The My tab's settings row. */
    static Activity settings(Activity main) throws Exception {
        return Accounts.my(main, "设置");
    }

    /** Settings' language row. */
    static Activity language(Activity main) throws Exception {
        Activity s = settings(main);
        // The language row is found by its text in settings' view tree; tapping it gives the
        // screen that opens.
        return InfoPagesTest.tap(s, InfoPagesTest.find(s.getWindow().getDecorView(), "语言设置"));
    }

    /** Settings' security row, from the settings screen. */
    static Activity security(Activity main) throws Exception {
        Activity s = settings(main);
        // The security row opens SecurityAuthActivity, checked before it is returned.
        tap(s, R.id.security_setting);
        Activity sec = Host.next();
        assertTrue("security row gave " + sec, sec instanceof SecurityAuthActivity);
        return sec;
    }

    static void tap(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        // The looper is idled after every tap, so what the tap posts has run before the next step.
        Host.idle();
    }

    /** Flips a settings switch: the switch itself, or the one inside a switch row. */
    static void toggle(Activity a, int id) throws Exception {
        View v = a.findViewById(id);
        (v instanceof CompoundButton ? v : v.findViewById(R.id.switch_tips_cb)).performClick();
        Host.idle();
    }

    /**
     * A finger that the sensor recognises: the prompt's callback gets a biometric result, as a phone
     * gives it (the shadow's own success reports type 0, which the code refuses as not biometric).
     */
    static void touchSensor() throws Exception {
        // One second passes first, so the prompt that was asked for is showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The running session is taken from the shadow and its field cleared, so the shadow holds
        // no prompt once the result is given by hand.
        Object session = ReflectionHelpers.getStaticField(ShadowBiometricPrompt.class, "currentAuthenticateSession");
        ReflectionHelpers.setStaticField(ShadowBiometricPrompt.class, "currentAuthenticateSession", null);
        android.hardware.biometrics.BiometricPrompt.AuthenticationCallback cb = ReflectionHelpers.getField(session, "callback");
        // The result is built through reflection, with no crypto object and the biometric type,
        // and passed to the session's own callback.
        cb.onAuthenticationSucceeded(ReflectionHelpers.callConstructor(android.hardware.biometrics.BiometricPrompt.AuthenticationResult.class,
                ClassParameter.from(android.hardware.biometrics.BiometricPrompt.CryptoObject.class, null),
                ClassParameter.from(int.class, android.hardware.biometrics.BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)));
        Host.idle();
    }

    /** Picks a row of the list dialog on top. */
    static void pick(int row) throws Exception {
        ListView list = ((AlertDialog) Host.dialog()).getListView();
        // Position and id are both the row number.
        list.performItemClick(list.getChildAt(row), row, row);
        Host.idle();
    }

    /** Types the login password into the password dialog on top and confirms. */
    static void password(String pwd) throws Exception {
        // The dialog on top is expected to be an AlertDialog whose input has the id et.
        AlertDialog d = (AlertDialog) Host.dialog();
        ((TextView) d.findViewById(R.id.et)).setText(pwd);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
    }

    static void fill(Activity cp, String pwd, String again) throws Exception {
        // Both new-password fields are filled and OK is tapped; the old-password field is typed by
        // the caller.
        Accounts.type(cp, R.id.new_et_password, pwd);
        Accounts.type(cp, R.id.new_et_password2, again);
        tap(cp, R.id.btn_ok);
    }

    static ActivityController<? extends Activity> forResult(Activity a, int id) throws Exception {
        // The same as forResultAfter with a single tap as the step.
        return forResultAfter(a, () -> tap(a, id));
    }

    /**
     * A Runnable that may throw checked exceptions, so steps can call helpers that declare
     * Exception.
     */
    interface Step {
        void run() throws Exception;
    }

    /** The screen that a step started for a result, built as the system would. */
    static ActivityController<? extends Activity> forResultAfter(Activity a, Step step) throws Exception {
        step.run();
        // Accounts.lastForResult gives the intent that a started for a result; it is null when the
        // step started nothing.
        Intent sent = Accounts.lastForResult(a);
        assertNotNull("nothing started for a result", sent);
        return Accounts.build(sent);
    }

    /** The finished screen's result goes back to its caller. */
    static void giveBack(Activity caller, ActivityController<? extends Activity> c) throws Exception {
        Activity done = c.get();
        // The result code and intent of the finished screen go to the caller with the intent the
        // caller sent.
        shadowOf(caller).receiveResult(c.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        // The finished screen's lifecycle is then taken down to destroyed, as the system would do
        // after it finishes.
        c.pause().stop().destroy();
        Host.idle();
    }

    static Activity nextScreen() throws Exception {
        Activity next = null;
        // Up to 40 rounds of idling, stopping at the first screen found; null if none appears in
        // all 40.
        for (int i = 0; i < 40 && next == null; i++) {
            Host.idle();
            next = Host.next();
        }
        return next;
    }

    /** A finger drawn over the cells (0..8, row by row) of the pattern view, then lifted. */
    static void draw(Activity a, int id, int... cells) throws Exception {
        View v = a.findViewById(id);
        // Each side is split into eighths; cell c lies in column c % 3 and row c / 3, at (column *
        // 3 + 1) eighths across and (row * 3 + 1) down. So cell 5 is column 2, row 1: x = 7w, y =
        // 4h, and the cell centres fall at 1, 4 and 7 eighths.
        float w = v.getWidth() / 8f;
        float h = v.getHeight() / 8f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // The first cell is pressed, the others are reached by moving; event times step by 1
            // ms from t.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            float x = (cells[i] % 3 * 3 + 1) * w;
            float y = (cells[i] / 3 * 3 + 1) * h;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
            // After the last cell the finger is lifted at the same point, 1 ms later.
            if (i == cells.length - 1) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
        }
        // Two seconds pass, so work the view posts with a delay after the drawing has run before
        // the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Host.idle();
    }
}
