/*
 * Drives the app's import, export and backup screens end to end under Robolectric, as a user
 * would. Each test registers and signs in an account through Accounts. It reaches a screen through
 * a My tab menu row and the chooser dialog that row opens, answers the system file picker with a
 * file in the cache directory, and waits for the background job with settle. Results are checked
 * by reading the account's database through DbManager off the main thread, or by decoding an
 * exported file with ExportFileCodec and the export password. Backups to import are written with
 * the program's own codec, so imports read exactly what the app writes.
 */
package com.peldefen.keybox;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.peldefen.keybox.fragments.FrgMy;

import com.google.android.material.textfield.TextInputLayout;
import org.robolectric.android.controller.ActivityController;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.data3.ExportFileCodec;
import app.keybox.db.DbManager;
import app.keybox.util.BackupUtils;
import app.model.GroupInfo;
import com.peldefen.keybox.export.model.ExDatas;
import com.peldefen.keybox.export.model.ExPassword;
import com.peldefen.keybox.export.model.ExPasswordGroup;
import com.peldefen.keybox.export.model.autofill.ExAutofillDataset;
import com.peldefen.keybox.export.model.autofill.ExAutofillField;
import me.jzn.core.beans.Acc;
import me.jzn.core.beans.Pwd;
import java.io.FileOutputStream;
import app.model.PasswordEntry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Import, export and backup from the My tab, the login screen and an opened file, on files of several entries. */
@RunWith(RobolectricTestRunner.class)
public class InExportTest {
    /**
     * The login password of every account that signIn makes. Files are always written and read
     * with the separate export password "exp123", so reading an export with this one would fail.
     */
    static final String PWD = "secret12";

    /** Robolectric keeps statics from test to test; the app's start-up and its caches expect a new process. */
    @After
    public void endProcess() throws Exception {
        Accounts.endProcess();
        app.auth2.UriIndex.indexFile.delete(); // its path is fixed at class load, in the first test's storage
    }

    @Before
    public void newProcess() throws Exception {
        // The order matters: the context statics point at this test's application first, then the
        // key store is installed. Only after that is the first device-key request made, so the
        // failure that Host.firstDeviceKey absorbs happens here and not inside a test's first
        // screen.
        app.util.AppUtils.appContext = app.util.AppUtils.context = RuntimeEnvironment.getApplication();
        softkeystore.AndroidKeyStoreProvider.install(); // the phone's key store, as Host.launch has it
        Host.firstDeviceKey();
    }

    @Test
    public void csvImportRefusesWrongHeaderThenAddsEntriesInTheirGroups() throws Exception {
        // Item 2 of the import chooser is the generic CSV import. The first file carries the
        // five-column header that the Chrome importer accepts, and this importer refuses it. The
        // final assertion shows that the refused file added no entry.
        MainActivity m = signIn("carol");
        Activity imp = fromMenu(m, R.id.menu_import, 2);
        pick(imp, R.id.btn_choose_file, Uri.fromFile(file("bad.csv", "name,url,username,password,note\nqq,,c1,p1,\n")));
        imp.findViewById(R.id.btn_ok).performClick();
        settle();
        // The refusal is read before dismissing, because the next import's result dialog becomes
        // the latest dialog.
        String refused = Host.texts(Host.dialog().getWindow().getDecorView()).toString();
        Host.dialog().dismiss();
        pick(imp, R.id.btn_choose_file, Uri.fromFile(file("a.csv", CSV)));
        imp.findViewById(R.id.btn_ok).performClick();
        settle();
        List<String> got = entries(m);
        assertTrue(refused.contains("列表没有密码项"));
        System.out.println("csv import: wrong header -> " + refused + "; template header -> "
                + Host.texts(Host.dialog().getWindow().getDecorView()) + " db " + got);
        // Each string is group/name account password as entries formats it. Every row of CSV lands
        // in the group named in its first column.
        assertEquals("[社交/qq c1 p1, 社交/wx c2 p2, 工作/mail c3 p3]", got.toString());
    }

    @Test
    public void exportWritesBackupThatReadsBackWithExportPassword() throws Exception {
        MainActivity m = signIn("carol");
        seed(m);
        // Uses the default export, version 2. The file is then decoded with the export password,
        // not PWD, which shows that the file is keyed by the password typed on the export screen.
        File out = export(m, "carol.kbx");
        ExDatas back = new ExportFileCodec().read(new java.io.FileInputStream(out), BackupUtils.encodeItemBytes(new Pwd("exp123")));
        List<String> got = new ArrayList<>();
        for (ExPasswordGroup g : back.passwordGroups) if (g.passwords != null) for (ExPassword p : g.passwords) got.add(g.name + "/" + p.name + " " + p.account + " " + p.password);
        AlertDialog done = (AlertDialog) Host.dialog();
        Activity exp = done.getOwnerActivity();
        String shown = Host.texts(done.getWindow().getDecorView()).toString();
        // OK on the finished dialog must close it and finish the export screen, with the written
        // file's uri as the result data. The assertion below checks all three.
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        System.out.println("export: " + shown + " file " + out.length() + " bytes, read back " + got + "; OK -> dialog showing " + done.isShowing()
                + ", " + exp.getClass().getSimpleName() + " finishing " + exp.isFinishing() + " result " + shadowOf(exp).getResultCode() + " " + shadowOf(exp).getResultIntent().getData());
        assertEquals("[社交/qq c1 p1, 社交/wx c2 p2, 工作/mail c3 p3]", got.toString());
        assertTrue(!done.isShowing() && exp.isFinishing() && Uri.fromFile(out).equals(shadowOf(exp).getResultIntent().getData()));
    }

    /** Version 1 knows only the groups below 9 and default group 10000: the entries of the user's own groups go into group 10000, which an import brings back as 其他. */
    @Test
    public void exportVersion1PutsEntriesOfOwnGroupsIntoDefaultGroup() throws Exception {
        MainActivity m = signIn("carol");
        seed(m);
        // Before the export, the account already holds the three seeded entries. Importing the
        // file back adds three more, so the account ends with six: the originals in their groups,
        // then the copies under 其他.
        File out = export(m, "carol-v1.kbx", 1);
        ExDatas back = new ExportFileCodec().read(new java.io.FileInputStream(out), BackupUtils.encodeItemBytes(new Pwd("exp123")));
        List<String> got = new ArrayList<>();
        for (ExPasswordGroup g : back.passwordGroups) if (g.passwords != null) for (ExPassword p : g.passwords) got.add(g.id + "/" + p.name + " " + p.account + " " + p.password);
        String shown = Host.texts(Host.dialog().getWindow().getDecorView()).toString();
        Activity imp = fromMenu(m, R.id.menu_import, 0);
        pick(imp, R.id.btn_choose_file, Uri.fromFile(out));
        Accounts.type(imp, R.id.et_password, "exp123");
        imp.findViewById(R.id.btn_ok).performClick();
        settle();
        // The password is right here, so the only question left is whether to import despite
        // possible repeats.
        importDirectly();
        System.out.println("export version 1: " + shown + " read back " + got + "; imported into the account: " + entries(m));
        assertEquals("[10000/qq c1 p1, 10000/wx c2 p2, 10000/mail c3 p3]", got.toString());
        assertEquals("[社交/qq c1 p1, 社交/wx c2 p2, 工作/mail c3 p3, 其他/qq c1 p1, 其他/wx c2 p2, 其他/mail c3 p3]", entries(m).toString());
    }

    @Test
    public void exportChooseFileAfterSessionTimeoutGoesToLogin() throws Exception {
        MainActivity m = signIn("carol");
        // Item 0 of the export chooser is the encrypted backup screen.
        Activity exp = fromMenu(m, R.id.menu_export, 0);
        while (shadowOf(exp).getNextStartedActivityForResult() != null) ; // the screen's own start
        // Moves the main looper's clock one second past the timeout held in settings.timeouts[1],
        // so the session has timed out before the next touch.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(com.bumptech.glide.AppGlobals.settings.timeouts[1] + 1));
        // a finger on the choose-file button, as the screen gets it: the touch meets the timed-out session first
        View b = exp.findViewById(R.id.btn_choose_file);
        int[] at = new int[2];
        b.getLocationInWindow(at);
        // Aims at the centre of the button in window coordinates. For example, a button at (40,
        // 100) that is 200 wide and 48 high is touched at (140, 124).
        float x = at[0] + b.getWidth() / 2f, y = at[1] + b.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // The touch is dispatched through the activity rather than with performClick, so that it
        // reaches the screen's session check on its way to the button.
        exp.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        exp.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        Activity next = null;
        // Polls for up to 40 idle rounds for a started screen. A null result here fails the last
        // assertion.
        for (int i = 0; i < 40 && next == null; i++) {
            Host.idle();
            next = Host.next();
        }
        Intent picker = null;
        // Looks through every screen started for a result and keeps only a create-document picker.
        // The test requires that none was started.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(exp).getNextStartedActivityForResult()) != null; )
            if (Intent.ACTION_CREATE_DOCUMENT.equals(r.intent.getAction())) picker = r.intent;
        System.out.println("export, choose file after the session timed out: " + exp.getClass().getSimpleName() + " -> "
                + (next == null ? null : next.getClass().getSimpleName()) + ", file picker " + picker);
        assertTrue(picker == null);
        assertTrue(next instanceof com.peldefen.keybox.android.activities.LoginActivity);
    }

    @Test
    public void backupsListShowsExportedFile() throws Exception {
        MainActivity m = signIn("carol");
        seed(m);
        export(m, "carol.kbx");
        // Clears the export's done dialog.
        Host.dialog().dismiss();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        View msg = myTab(m).getView().findViewById(R.id.nav_msg);
        // The row reached through the My tab's nav_msg view is what starts the backups list.
        msg.performClick();
        Host.idle();
        // The loop above drained earlier starts, so the screen started here is the one the nav_msg
        // tap asked for.
        Activity list = Host.next();
        settle();
        List<String> shown = Host.texts(list);
        System.out.println("backups: nav_msg visible " + (msg.getVisibility() == View.VISIBLE) + " -> " + list.getClass().getSimpleName() + " " + shown);
        assertTrue(shown.toString().contains("carol.kbx"));
    }

    @Test
    public void chromeCsvExportWritesOneRowAnEntry() throws Exception {
        MainActivity m = signIn("carol");
        seed(m);
        fromMenu(m, R.id.menu_export, 1);
        android.widget.Button ok = ((AlertDialog) Host.dialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        String okShown = ok.getVisibility() == View.VISIBLE ? ok.getText().toString() : "hidden";
        ok.performClick();
        Host.idle();
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chrome.csv");
        // The create-document request here belongs to MainActivity itself, which is why it is
        // answered on m, not on the screen fromMenu returned.
        answer(m, Uri.fromFile(out));
        settle();
        String text = out.exists() ? new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8) : null;
        System.out.println("chrome csv export: warning's OK " + okShown + " -> " + Host.texts(Host.dialog().getWindow().getDecorView()) + " file " + text);
        assertEquals("确定", okShown);
        // Every non-empty field is quoted and empty fields are written bare. Rows follow the group
        // order, and CSV's first column and phone, email and ID columns are not written.
        assertEquals("\"name\",\"url\",\"username\",\"password\",\"note\"\n\"qq\",,\"c1\",\"p1\",\"n1\"\n"
                + "\"wx\",,\"c2\",\"p2\",\n\"mail\",\"http://m.example\",\"c3\",\"p3\",\n", text);
    }

    @Test
    public void chromeCsvImportRefusesWrongHeaderThenAddsRowsToChosenGroup() throws Exception {
        MainActivity m = signIn("carol");
        Activity imp = fromMenu(m, R.id.menu_import, 1);
        // The group chooser is answered before any file is picked, because answer takes the
        // earliest pending start-for-result, which here is the chooser's.
        imp.findViewById(R.id.btn_choose_group).performClick();
        Host.idle();
        answer(imp, new Intent().putExtra("extra_group_id", 1)); // the group chooser's answer: the default group
        pick(imp, R.id.btn_choose_file, Uri.fromFile(file("bad.csv", CSV)));
        imp.findViewById(R.id.btn_ok).performClick();
        settle();
        String refused = Host.texts(Host.dialog().getWindow().getDecorView()).toString();
        Host.dialog().dismiss();
        pick(imp, R.id.btn_choose_file, Uri.fromFile(file("chrome.csv",
                "name,url,username,password,note\nqq,https://qq.example,c1,p1,n1\nwx,https://wx.example,c2,p2,\n")));
        imp.findViewById(R.id.btn_ok).performClick();
        settle();
        List<String> got = entries(m);
        System.out.println("chrome csv import: wrong header -> " + refused + "; chrome header -> "
                + Host.texts(Host.dialog().getWindow().getDecorView()) + " db " + got);
        // The urls and the note of the Chrome file are not part of what entries prints. Only the
        // group shows that the chosen group was used.
        assertEquals("[默认/qq c1 p1, 默认/wx c2 p2]", got.toString());
    }

    @Test
    public void importBackupRefusesWrongPasswordThenMergesIntoAccount() throws Exception {
        MainActivity m = signIn("carol");
        seed(m);
        // dave's backup holds 默认/qq plus 工作/mail and 工作/vpn, with different accounts than the
        // seeded entries.
        File kbx = backup("dave.kbx", "dave", "exp123");
        Activity imp = fromMenu(m, R.id.menu_import, 0);
        pick(imp, R.id.btn_choose_file, Uri.fromFile(kbx));
        Accounts.type(imp, R.id.et_password, "wrong1");
        imp.findViewById(R.id.btn_ok).performClick();
        settle();
        // The repeat question appears before the file's password is checked. Only after it is
        // answered does the wrong password show as the field's error, read below.
        String asked = Host.texts(Host.dialog().getWindow().getDecorView()).toString();
        importDirectly();
        CharSequence refused = ((TextInputLayout) imp.findViewById(R.id.et_password)).getError();
        Accounts.type(imp, R.id.et_password, "exp123");
        imp.findViewById(R.id.btn_ok).performClick();
        settle();
        importDirectly();
        List<String> got = entries(m);
        System.out.println("import into account: wrong password -> " + refused + "; right one -> " + asked + " db " + got);
        assertEquals(imp.getString(R.string.error_wrong_pass), String.valueOf(refused));
        // The backup's 默认 entry comes first. Its 工作 entries join the seeded 工作 group after the
        // existing mail entry rather than forming a second group of that name.
        assertEquals("[默认/qq c1 p1, 社交/qq c1 p1, 社交/wx c2 p2, 工作/mail c3 p3, 工作/mail c2 p2, 工作/vpn c3 p3]", got.toString());
    }

    @Test
    public void sharedBackupImportsAsNewAccount() throws Exception {
        // A SEND of the file opens OpenWithActivity. The same screen is reused for a wrong and
        // then a right password.
        Activity ow = openWith(backup("dave.kbx", "dave", "exp123"), true);
        String refused = openedImport(ow, "wrong1");
        String done = openedImport(ow, "exp123");
        // The new account's database is opened with the account name stored in the file and a key
        // made from the export password.
        List<String> got = entries(new DbManager("dave", BackupUtils.encryptItemBytes(new Pwd("exp123"))));
        System.out.println("shared (SEND), import: " + Host.texts(ow) + "; wrong password -> " + refused + "; right one -> " + done + " db " + got);
        assertTrue(refused, refused.contains("密码错误"));
        assertEquals("[默认/qq c1 p1, 工作/mail c2 p2, 工作/vpn c3 p3]", got.toString());
    }

    /** A release build writes an autofill entry without fields as one with none; a newer version may write a field of a hint this one lacks. */
    @Test
    public void sharedBackupWithFieldlessAndNewerAutofillDataImportsAsNewAccount() throws Exception {
        // none leaves fields unset. newer carries one known hint and one this version lacks; both
        // have the same TEXT value.
        ExAutofillDataset none = new ExAutofillDataset();
        none.webDomain = "m.example";
        ExAutofillDataset newer = new ExAutofillDataset();
        newer.webDomain = "w.example";
        newer.fields = new ArrayList<>();
        for (String hint : new String[]{"USERNAME", "SOME_LATER_HINT"}) {
            ExAutofillField f = new ExAutofillField();
            f.hint = hint;
            f.valueType = "TEXT";
            f.value = "c1";
            newer.fields.add(f);
        }
        Activity ow = openWith(backup("erin.kbx", "erin", "exp123", none, newer), true);
        String done = openedImport(ow, "exp123");
        List<String> got = entries(new DbManager("erin", BackupUtils.encryptItemBytes(new Pwd("exp123"))));
        System.out.println("shared (SEND) with autofill data, import -> " + done + " db " + got);
        // The expected entries are the same as for a backup without datasets, so neither dataset
        // may stop the import.
        assertEquals("[默认/qq c1 p1, 工作/mail c2 p2, 工作/vpn c3 p3]", got.toString());
    }

    @Test
    public void loginImportRefusesWrongPasswordThenRestoresAccount() throws Exception {
        loginImport(Accounts.loginScreen());
    }

    @Test
    public void loginImportAfterSwitchAccountRestoresAccount() throws Exception {
        MainActivity m = signIn("carol");
        // Opening the My tab first puts menu_chgacc on screen. Tapping it makes MainActivity ask
        // for the login screen, which Host.next starts.
        myTab(m);
        m.findViewById(R.id.menu_chgacc).performClick();
        loginImport(Host.next());
    }

    /** The login screen's import: a wrong password refused, the right one restores the backup as an account. */
    static void loginImport(Activity l) throws Exception {
        File kbx = backup("frank.kbx", "frank", "exp123");
        l.findViewById(R.id.btn_import).performClick();
        Host.idle();
        // The login screen starts the import for a result. The test builds that screen from the
        // exact intent sent, so the result can later be routed back to it.
        Intent sent = Accounts.lastForResult(l);
        ActivityController<? extends Activity> c = Accounts.build(sent);
        Activity imp = c.get();
        // Checked right after creation: the import screen must not finish on its own when started
        // from the login screen.
        boolean stayed = !imp.isFinishing();
        pick(imp, R.id.btn_choose_file, Uri.fromFile(kbx));
        Accounts.type(imp, R.id.et_password, "wrong1");
        imp.findViewById(R.id.btn_ok).performClick();
        settle();
        CharSequence refused = ((TextInputLayout) imp.findViewById(R.id.et_password)).getError();
        Accounts.type(imp, R.id.et_password, "exp123");
        imp.findViewById(R.id.btn_ok).performClick();
        settle();
        // Waits for up to 200 rounds of 25 ms for the import screen to finish after a successful
        // restore.
        Host.waitFor(imp::isFinishing);
        // Hands the import screen's result code and intent back to the login screen, as the system
        // would on return.
        shadowOf(l).receiveResult(sent, shadowOf(imp).getResultCode(), shadowOf(imp).getResultIntent());
        Host.idle();
        // frank's account is opened the same way as a shared import's new account, keyed by the
        // export password.
        List<String> got = entries(new DbManager("frank", BackupUtils.encryptItemBytes(new Pwd("exp123"))));
        System.out.println("login import: opened, stayed " + stayed + "; wrong password -> " + refused + "; right one -> " + imp.getClass().getSimpleName()
                + " finished " + imp.isFinishing() + ", login " + Host.texts(l).subList(0, 2) + " db " + got);
        assertTrue(stayed);
        assertEquals(l.getString(R.string.error_wrong_pass), String.valueOf(refused));
        assertEquals("[默认/qq c1 p1, 工作/mail c2 p2, 工作/vpn c3 p3]", got.toString());
    }

    // ---- the user's steps ----

    /** The file opened with the app: a VIEW of it, or another app's SEND (the uri in EXTRA_STREAM). */
    static Activity openWith(File kbx, boolean send) throws Exception {
        // Both intents name OpenWithActivity explicitly, so the manifest's intent filters are not
        // exercised. Only the action, the uri's place and the type reach the screen.
        Intent i = send ? new Intent(Intent.ACTION_SEND).setType("application/vnd.keybox.file").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(kbx))
                : new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(kbx), "application/vnd.keybox.file");
        return Host.start(i.setClassName(RuntimeEnvironment.getApplication(), OpenWithActivity.class.getName()));
    }

    /** The opened file's import: the password typed into the dialog it asks with, OK; what the screen then says. */
    static String openedImport(Activity ow, String pwd) throws Exception {
        ow.findViewById(R.id.import_txt).performClick();
        Host.idle();
        AlertDialog ask = (AlertDialog) Host.dialog();
        ((android.widget.TextView) ask.findViewById(R.id.et)).setText(pwd);
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        android.app.Dialog d = Host.dialog();
        // When the job leaves no showing dialog, the call returns "no dialog". The latest dialog
        // is dismissed either way, so a second call reads its own dialog.
        String said = d.isShowing() ? Host.texts(d.getWindow().getDecorView()).toString() : "no dialog";
        d.dismiss();
        return said;
    }

    /**
     * Nine columns. The tests bear out column 1 as group, 2 as name, 3 as account, 7 as password,
     * 8 as url and 9 as note; the Chrome export shows n1 as qq's note.
     */
    static final String CSV = "分组,名称,账号,手机号,邮箱,身份证,密码,url,备注\n"
            + "社交,qq,c1,,,,p1,,n1\n社交,wx,c2,,,,p2,,\n工作,mail,c3,,,,p3,http://m.example,\n";

    /** Three entries in two groups, put in as the user does: the generic CSV import of the My tab. */
    static void seed(MainActivity m) throws Exception {
        // Seeding goes through the generic CSV import, item 2. The result dialog is dismissed and
        // the screen finished, so later steps start from MainActivity with no dialog of their own.
        Activity imp = fromMenu(m, R.id.menu_import, 2);
        pick(imp, R.id.btn_choose_file, Uri.fromFile(file("seed.csv", CSV)));
        imp.findViewById(R.id.btn_ok).performClick();
        settle();
        Host.dialog().dismiss();
        imp.finish();
        Host.idle();
    }

    static MainActivity signIn(String name) throws Exception {
        // Registers first, since the login step needs an existing account. The cast assumes login
        // lands on MainActivity.
        Accounts.register(name, PWD);
        return (MainActivity) Accounts.login(name, PWD);
    }

    /** The My tab's row, then an item of the chooser it opens: the screen that starts. */
    static FrgMy myTab(MainActivity m) throws Exception {
        ((BottomNavigationView) m.findViewById(R.id.nav_view)).setSelectedItemId(R.id.nav_my);
        // Lets the tab switch attach the fragment before the list is searched.
        Host.idle();
        FrgMy my = null;
        // Keeps the last FrgMy in the manager's list. It returns null if the tab never attached
        // one.
        for (Fragment f : m.getSupportFragmentManager().getFragments()) if (f instanceof FrgMy) my = (FrgMy) f;
        return my;
    }

    /** My tab, export, encrypted backup: the file chosen, the export password typed, OK. */
    static File export(MainActivity m, String name) throws Exception {
        return export(m, name, 2);
    }

    /** The same, with the version chosen on the screen first: version 1 is the list's second item. */
    static File export(MainActivity m, String name, int version) throws Exception {
        Activity exp = fromMenu(m, R.id.menu_export, 0);
        if (version == 1) {
            // The version chooser is a list dialog: position 1 selects version 1, as the clicked
            // adapter view, position and id all say.
            exp.findViewById(R.id.id_choose_other_version).performClick();
            Host.idle();
            ListView lv = ((AlertDialog) Host.dialog()).getListView();
            lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
            Host.idle();
        }
        // The file is named in the cache directory and passed as the picker's answer. The app
        // writes into it through the uri.
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        pick(exp, R.id.btn_choose_file, Uri.fromFile(out));
        Accounts.type(exp, R.id.et_password, "exp123");
        exp.findViewById(R.id.btn_ok).performClick();
        settle();
        return out;
    }

    static Activity fromMenu(MainActivity m, int row, int item) throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ; // the pickers of earlier steps
        // Drains earlier starts before the tap, so Host.next below starts only the screen opened
        // by this row's chooser item.
        myTab(m).getView().findViewById(row).performClick();
        Host.idle();
        ListView lv = ((AlertDialog) Host.dialog()).getListView();
        // Passes the item index as both position and id; the chooser's items are addressed by
        // index only.
        lv.performItemClick(lv.getAdapter().getView(item, null, lv), item, item);
        Host.idle();
        // Returns null if the chosen item started no screen; callers then fail on first use.
        return Host.next();
    }

    /** The "may repeat your entries" question of an import into the account: import directly. */
    static void importDirectly() throws Exception {
        ((AlertDialog) Host.dialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        // Waits for the import that the answer sets off.
        settle();
    }

    /** Waits until the latest dialog is no progress dialog: the job came back. */
    static void settle() throws Exception {
        Host.idle();
        // Done means the latest dialog is neither a ProgressDialog nor a dialog whose text
        // contains the wait message. It gives up after Host.waitFor's 200 rounds of 25 ms.
        Host.waitFor(() -> !(Host.dialog() instanceof android.app.ProgressDialog) && !Host.texts(Host.dialog().getWindow().getDecorView()).toString().contains("请耐心等待"));
    }

    /** Taps the screen's choose-file button and answers the picker with the file. */
    static void pick(Activity a, int button, Uri uri) throws Exception {
        // The button starts the picker for a result; Host.idle lets that start be recorded before
        // it is answered.
        a.findViewById(button).performClick();
        Host.idle();
        answer(a, uri);
    }

    /** The system's file picker, opened by the screen a, answers with the file. */
    static void answer(Activity a, Uri uri) throws Exception {
        // A picker's answer is an intent whose data is the chosen uri.
        answer(a, new Intent().setData(uri));
    }

    static void answer(Activity a, Intent result) throws Exception {
        // Takes the earliest start-for-result still pending on a. Clicks and answers must
        // therefore alternate in the same order, or a result goes to the wrong request.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        // Always answers RESULT_OK, so a cancelled pick is never simulated.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, result);
        Host.idle();
    }

    static File file(String name, String text) throws Exception {
        // Same-named files are overwritten. bad.csv holds the Chrome header in one test and CSV in
        // another.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** A backup of account acc made by the program's own writer: three entries in two groups, and the autofill datasets given. */
    static File backup(String name, String acc, String exportPwd, ExAutofillDataset... datasets) throws Exception {
        ExDatas data = new ExDatas();
        // Group ids 1 and 5 with names 默认 and 工作. The second group holds two entries, so the
        // backup has three entries in two groups.
        data.passwordGroups = new ExPasswordGroup[]{group(1, "默认", ex("qq", "c1", "p1")), group(5, "工作", ex("mail", "c2", "p2"), ex("vpn", "c3", "p3"))};
        // With no datasets given, autofillDatasets stays unset, so ordinary backups carry no
        // autofill data.
        if (datasets.length > 0) data.autofillDatasets = datasets;
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        new ExportFileCodec().export(new FileOutputStream(f), new Acc(acc).asString(),
                BackupUtils.encodeItemBytes(new Pwd(exportPwd)), data, 2);
        return f;
    }

    static ExPasswordGroup group(int id, String name, ExPassword... pwds) {
        ExPasswordGroup g = new ExPasswordGroup();
        g.id = id;
        g.name = name;
        // The order is set equal to the id, so 默认 sorts before 工作.
        g.order = id;
        g.passwords = pwds;
        return g;
    }

    static ExPassword ex(String name, String account, String pwd) {
        ExPassword p = new ExPassword();
        p.name = name;
        p.account = account;
        p.password = pwd;
        // Every built entry is given the type COMM.
        p.type = "COMM";
        return p;
    }

    static List<String> entries(Activity a) throws Exception {
        // Reads the database of the session that MainActivity holds, that is, of the signed-in
        // account.
        return entries(com.bumptech.glide.AppGlobals.getSession(a).database);
    }

    /** The account's entries as group/name account password, read from its database. */
    static List<String> entries(DbManager db) throws Exception {
        List<String> out = new ArrayList<>();
        // Room refuses the main thread: read as the app's tasks do, off it.
        List<?> groups = (List<?>) java.util.concurrent.Executors.newSingleThreadExecutor().submit(() -> db.getCurrentUser().groups).get();
        for (Object g : groups) {
            GroupInfo gi = (GroupInfo) g;
            // Groups with no items are skipped, so empty groups never appear in the result.
            if (gi.items != null) for (Object p : gi.items) {
                PasswordEntry e = (PasswordEntry) p;
                out.add(gi.name + "/" + e.title + " " + e.name + " " + e.pin); // the name, account, password columns
            }
        }
        return out;
    }
}
