/*
 * Robolectric tests that drive the account flows through the app's own screens, using the Accounts
 * helpers to register, log in and fill forms. Results are read from the application's database
 * list (keyboxDbs), the current session (session) and the dialog on screen (dialogTexts). Each
 * test points the app's context statics at this run's application before it starts and calls
 * Accounts.endProcess after it ends, because static fields outlive a test while the app expects a
 * new process. Tests that need a signed-in user go through loggedIn, which registers and logs in
 * alice and opens the My tab; accountSettings goes one step further, to the account screen.
 */
package com.peldefen.keybox;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.peldefen.keybox.android.activities.LoginActivity;
import com.peldefen.keybox.ui.views.FrgMyAvatarView;
import app.keybox.db.DbManager;
import com.peldefen.keybox.vip.VipUserCntDlg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.model.DbSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, run from the launcher through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    @Before
    public void newProcess() {
        // Robolectric makes a new application for each test, while these static fields would still
        // hold the previous test's one; both are set before anything of the app runs.
        app.util.AppUtils.appContext = app.util.AppUtils.context = RuntimeEnvironment.getApplication();
    }

    @After
    public void endProcess() throws Exception {
        // Clears the app's statics and the cached login and form screens, so the next test starts
        // from the launcher again.
        Accounts.endProcess();
    }

    // --- register and login ---

    @Test
    public void registerRefusesShortOrMismatchedPassword() throws Exception {
        // An empty password is refused by the register form, so register returns the form that
        // stays open rather than the login screen.
        Activity a = Accounts.register("alice", "");
        // error() reads the message from the password field; for a password layout it reads the
        // layout's own error.
        String empty = error(a, R.id.et_password);
        // send fills and sends the same form again, as a user does after a refusal, here with a
        // confirmation that differs by one character.
        Activity b = Accounts.send("alice", "secret12", "secret13");
        String mismatch = error(b, R.id.et_password2);
        System.out.println("register empty -> " + a.getClass().getSimpleName() + " [" + empty + "]; mismatched -> "
                + b.getClass().getSimpleName() + " [" + mismatch + "]; dbs " + keyboxDbs());
        assertEquals(a.getString(R.string.error_at_least_6), empty);
        assertEquals("两次输入的密码不同", mismatch);
        // Neither refusal may create an account database.
        assertTrue(keyboxDbs().isEmpty());
    }

    @Test
    public void registerCreatesDatabaseAndLoginOpensMain() throws Exception {
        // register returns the login screen only once the form has closed with its result.
        Activity l = Accounts.register("alice", "secret12");
        // The list is taken before login, so it shows what registration alone created.
        List<String> dbs = keyboxDbs();
        Activity m = Accounts.login("alice", "secret12");
        System.out.println("register -> " + l.getClass().getSimpleName() + " " + Host.texts(l) + " dbs " + dbs
                + "; login -> " + m.getClass().getSimpleName() + " " + Host.texts(m) + " session " + session());
        assertTrue(l instanceof LoginActivity);
        assertEquals(1, dbs.size());
        assertTrue(m instanceof MainActivity);
        // The session's context value holds the name of the account that is logged in.
        assertEquals("alice", session().context.value);
    }

    @Test
    public void wrongPasswordIsRefusedAndAccountStaysLocked() throws Exception {
        Accounts.register("alice", "secret12");
        // With the wrong password no next screen starts within login's 40 idle rounds, so the
        // login screen itself comes back.
        Activity l = Accounts.login("alice", "secret99");
        String shown = dialogTexts();
        System.out.println("wrong password -> " + l.getClass().getSimpleName() + " dialog " + shown + " session " + session());
        assertTrue(l instanceof LoginActivity);
        assertTrue(shown.contains("用户名或密码错误"));
        // session() turns the exception of a missing session into null, so null here means no
        // session was opened.
        assertNull(session());
    }

    @Test
    public void switchAccountLogsOutAndOpensLogin() throws Exception {
        Activity main = loggedIn();
        main.findViewById(R.id.menu_chgacc).performClick();
        // Peeking leaves the started intent queued; the extra on it is checked below.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity l = Host.next();
        System.out.println("switch account -> " + l.getClass().getSimpleName() + " change=" + next.getBooleanExtra("B_EXTRA_CHANGE_ACC", false)
                + " main finishing=" + main.isFinishing() + " session " + session() + " " + Host.texts(l));
        assertTrue(l instanceof LoginActivity);
        assertTrue(next.getBooleanExtra("B_EXTRA_CHANGE_ACC", false));
        // Switching the account finishes the main screen and closes the session as well as opening
        // login.
        assertTrue(main.isFinishing());
        assertNull(session());
    }

    @Test
    public void exitAsksThenClosesTheSession() throws Exception {
        Activity main = loggedIn();
        main.findViewById(R.id.menu_exit).performClick();
        Host.idle();
        String question = dialogTexts();
        // The confirm dialog may be an appcompat or a platform AlertDialog; okButton takes its
        // positive button either way.
        okButton().performClick();
        Host.idle();
        System.out.println("exit -> dialog " + question + " main finishing=" + main.isFinishing() + " session " + session());
        assertTrue(question.contains("你确定要退出程序吗?"));
        assertTrue(main.isFinishing());
        assertNull(session());
    }

    // --- the account screen: rename, delete ---

    @Test
    public void renameMovesTheDatabaseAndReturnsToLogin() throws Exception {
        Activity settings = accountSettings();
        // The name row opens a prompt dialog whose text field (R.id.et) takes the new name.
        settings.findViewById(R.id.id_name).performClick();
        Host.idle();
        AlertDialog prompt = (AlertDialog) Host.dialog();
        ((EditText) prompt.findViewById(R.id.et)).setText("carol");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        Activity l = Host.next();
        String field = ((TextView) l.findViewById(R.id.tv_name)).getText().toString();
        System.out.println("rename alice -> carol: dbs " + keyboxDbs() + " then " + l.getClass().getSimpleName() + " name=" + field);
        // After the rename, only the database for the new name is left; DbManager.toDbName gives
        // the expected database name.
        assertEquals(Arrays.asList(DbManager.toDbName("carol")), keyboxDbs());
        assertTrue(settings.isFinishing());
        // Login opens with its name field already set to the new name.
        assertEquals("carol", field);
    }

    @Test
    public void renameWhoseFilesFolderCannotMoveIsNotShownAsDone() throws Exception {
        Activity settings = accountSettings();
        // A file in alice's files folder: if the folder cannot be moved, the file is still found
        // under the old name.
        File logo = new File(app.util.AppUtils.getUserFilesDir(session().context), "logos/myblog.png");
        logo.getParentFile().mkdirs();
        logo.createNewFile();
        // a name longer than a folder name may be (255 bytes): the database and prefs take it, the files folder can't
        String longName = "carol".repeat(52);
        settings.findViewById(R.id.id_name).performClick();
        Host.idle();
        AlertDialog prompt = (AlertDialog) Host.dialog();
        ((EditText) prompt.findViewById(R.id.et)).setText(longName);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        Activity l = Host.next();
        System.out.println("rename alice -> 260 chars: logo kept under alice " + logo.exists() + ", settings finishing "
                + settings.isFinishing() + " then " + (l == null ? null : l.getClass().getSimpleName()));
        assertTrue(logo.exists());
        // The account screen stays open, so the rename is not shown as done.
        assertFalse(settings.isFinishing());
    }

    @Test
    public void deleteNeedsTheNameThenRemovesTheAccount() throws Exception {
        Activity settings = accountSettings();
        settings.findViewById(R.id.menu_delete_user).performClick();
        Host.idle();
        AlertDialog warn = (AlertDialog) Host.dialog();
        ((EditText) warn.findViewById(R.id.et)).setText("alicia");
        warn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        String wrong = dialogTexts();
        // Taken after the refusal, to show that the refused delete kept the one database.
        List<String> kept = keyboxDbs();
        settings.findViewById(R.id.menu_delete_user).performClick();
        Host.idle();
        warn = (AlertDialog) Host.dialog();
        ((EditText) warn.findViewById(R.id.et)).setText("alice");
        warn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        Activity l = Host.next();
        System.out.println("delete: wrong name -> " + wrong + " dbs " + kept + "; right name -> dbs " + keyboxDbs()
                + " then " + (l == null ? null : l.getClass().getSimpleName()));
        assertTrue(wrong.contains("输入错误"));
        assertEquals(1, kept.size());
        assertTrue(keyboxDbs().isEmpty());
        // With no account left, the app returns to the login screen.
        assertTrue(l instanceof LoginActivity);
    }

    // --- the login's password help ---

    @Test
    public void forgotPasswordShowsTheTipAndResetNeedsItsSwitch() throws Exception {
        // The fourth argument types a password tip into the register form before it is sent.
        Activity l = Accounts.register("alice", "secret12", "secret12", "my cat");
        ((TextView) l.findViewById(R.id.tv_name)).setText("alice");
        l.findViewById(R.id.btn_forgot_pass).performClick();
        Host.idle();
        String tip = dialogTexts();
        l.findViewById(R.id.btn_reset_pwd).performClick();
        Host.idle();
        Intent reset = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        System.out.println("forgot password -> " + tip + "; reset (switch off) -> " + reset);
        assertTrue(tip.contains("my cat"));
        // With the reset switch off, tapping reset starts no activity at all.
        assertNull(reset);
    }

    // --- helpers of this class ---

    /** alice's account screen, from the avatar on the My tab. */
    static Activity accountSettings() throws Exception {
        Activity main = loggedIn();
        ((FrgMyAvatarView) main.findViewById(R.id.avatar_view)).binding.idAvatarLayout.performClick();
        return Host.next();
    }

    /** alice registered and logged in, on the My tab. */
    static Activity loggedIn() throws Exception {
        Accounts.register("alice", "secret12");
        Activity main = Accounts.login("alice", "secret12");
        // The tests that use this screen start from the My tab.
        main.findViewById(R.id.nav_my).performClick();
        Host.idle();
        return main;
    }

    static DbSession session() {
        // getSession(null) throws when no session is open; that case is read as null.
        try {
            return com.bumptech.glide.AppGlobals.getSession(null);
        } catch (Exception none) {
            return null;
        }
    }

    static List<String> keyboxDbs() {
        List<String> out = new ArrayList<>();
        for (String db : RuntimeEnvironment.getApplication().databaseList())
            if (db.startsWith("keybox-") && !db.matches(".*-(wal|shm|journal)")) out.add(db); // the databases, not their side files
        return out;
    }

    static String error(Activity a, int id) {
        android.view.View v = a.findViewById(id);
        // A TextInputLayout keeps the error on itself, a plain TextView keeps it on the field.
        CharSequence e = v instanceof TextInputLayout ? ((TextInputLayout) v).getError() : ((android.widget.TextView) v).getError();
        return e == null ? null : e.toString();
    }

    static String dialogTexts() {
        Dialog d = Host.dialog();
        // "[]" when no dialog is showing, so a contains check on the text fails rather than
        // throwing.
        return d == null || !d.isShowing() ? "[]" : Host.texts(d.getWindow().getDecorView()).toString();
    }

    static Button okButton() {
        Dialog d = Host.dialog();
        // The appcompat AlertDialog is tried first; any dialog that is not that kind is cast to
        // the platform AlertDialog.
        if (d instanceof AlertDialog) return ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE);
        return ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE);
    }
}
