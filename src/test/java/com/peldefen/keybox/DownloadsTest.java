/*
 * Drives the app's Downloads backup features under Robolectric against a MediaStore-like provider
 * registered under the "media" authority. Its rows live in static memory and its files in a temp
 * folder. newProcess points the app's context statics at the Robolectric application, installs a
 * software key store, creates a device key and registers the provider, in that order; endProcess
 * resets account state and deletes the URI index file. Backups come from the user's own steps:
 * open-with and its move button, the settings switch, and the backup list. read() decodes them
 * with the program's ExportFileCodec, so assertions compare the group/name account password lines
 * stored in the files.
 */
package com.peldefen.keybox;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.peldefen.keybox.compat10.BackupNewActivity2;
import com.peldefen.keybox.export.model.ExDatas;
import com.peldefen.keybox.export.model.ExPassword;
import com.peldefen.keybox.export.model.ExPasswordGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.auth.AuthClient;
import app.data3.ExportFileCodec;
import app.keybox.util.BackupUtils;
import app.transfer.BackupItemHolder2;
import me.jzn.core.beans.Acc;
import me.jzn.core.beans.Pwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Backups in the phone's Downloads: an opened file copied there, the automatic backup, the backup list. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    /** The phone's MediaStore Downloads collection: rows of MediaStore's columns, their files in a temp folder. */
    public static class Downloads extends ContentProvider {
        /**
         * Fixes the layout of every row array: 0 id, 1 display name, 2 relative path, 3 absolute
         * file path, 4 mime type. match, query, openFile, names and file all index rows by these
         * positions.
         */
        static final String[] COLS = {"_id", "_display_name", "relative_path", "_data", "mime_type"};
        /**
         * Static so the test helpers can list rows without the provider instance; onCreate clears
         * it, so each registration starts empty.
         */
        static final List<Object[]> rows = new ArrayList<>();
        static File root;
        static int lastId;

        @Override public boolean onCreate() {
            rows.clear();
            lastId = 0;
            try {
                // A new temp folder per provider creation, so files written by earlier tests are
                // never seen.
                root = Files.createTempDirectory("downloads").toFile();
            } catch (java.io.IOException e) {
                // Wrapped because onCreate cannot declare the checked IOException.
                throw new IllegalStateException(e);
            }
            return true;
        }

        @Override public Uri insert(Uri uri, ContentValues v) {
            String rel = v.getAsString("relative_path"), name = v.getAsString("_display_name");
            // Path and name are joined with no separator, so the relative path must end with one,
            // as "Download/keybox/backup/" does, for the file to land inside that folder.
            File f = new File(root, rel + name);
            // Only the folders are made here; the file itself appears when the app opens the
            // returned uri for writing through openFile.
            f.getParentFile().mkdirs();
            // Pre-increment gives the first row id 1. It is stored as a Long so match can compare
            // it with Long.parseLong of the uri's last segment.
            rows.add(new Object[]{(long) ++lastId, name, rel, f.getAbsolutePath(), v.getAsString("mime_type")});
            // The item uri is the collection uri plus the id, e.g. .../downloads with id 1 gives
            // .../downloads/1.
            return ContentUris.withAppendedId(uri, lastId);
        }

        /** The rows of an item uri, or of the collection that match "col=? AND col=?". */
        static List<Object[]> match(Uri uri, String sel, String[] args) {
            List<Object[]> out = new ArrayList<>();
            // A digit-only last segment marks an item uri; otherwise, as with "downloads", no id
            // filter applies.
            String last = uri.getLastPathSegment();
            // The selection is split on AND, ignoring case. Each part must be "col=?" and binds to
            // args by position; a null selection means no conditions.
            String[] conds = sel == null ? new String[0] : sel.split("(?i)\\s+and\\s+");
            for (Object[] r : rows) {
                // Example: .../downloads/2 keeps only the row whose id is 2L, while .../downloads
                // keeps every row.
                boolean ok = !last.matches("\\d+") || r[0].equals(Long.parseLong(last));
                // Strips "=?" to get the column name, finds it in COLS and compares the row value
                // as a string with the matching arg. Only columns listed in COLS, with one arg
                // each, are understood.
                for (int i = 0; i < conds.length; i++) ok &= String.valueOf(r[java.util.Arrays.asList(COLS).indexOf(conds[i].replace("=?", "").trim())]).equals(args[i]);
                if (ok) out.add(r);
            }
            return out;
        }

        @Override public Cursor query(Uri uri, String[] proj, String sel, String[] args, String order) {
            // A null projection means all five columns, in COLS order.
            if (proj == null) proj = COLS;
            MatrixCursor mc = new MatrixCursor(proj);
            for (Object[] r : match(uri, sel, args)) {
                Object[] row = new Object[proj.length];
                // Each requested column is copied from its COLS position, so a cursor can carry
                // any subset in any order.
                for (int k = 0; k < proj.length; k++) row[k] = r[java.util.Arrays.asList(COLS).indexOf(proj[k])];
                mc.addRow(row);
            }
            return mc;
        }

        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The selection is ignored. A collection uri matches every row and the first one is
            // opened.
            List<Object[]> m = match(uri, null, null);
            // An id with no row throws the FileNotFoundException that ContentResolver callers
            // expect from a missing document.
            if (m.isEmpty()) throw new java.io.FileNotFoundException(String.valueOf(uri));
            // The resolver's mode string, such as "r" or "w", becomes ParcelFileDescriptor flags
            // through parseMode.
            return ParcelFileDescriptor.open(new File((String) m.get(0)[3]), ParcelFileDescriptor.parseMode(mode));
        }

        @Override public int delete(Uri uri, String sel, String[] args) {
            List<Object[]> m = match(uri, sel, args);
            // The backing files are removed along with the rows, so file(...).exists() turns false
            // after a delete.
            for (Object[] r : m) new File((String) r[3]).delete();
            rows.removeAll(m);
            // Returns the number of rows removed, e.g. 1 for an item uri that matched.
            return m.size();
        }

        /** As the phone's media provider: no document calls (DocumentsContract) on its rows. */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            throw new UnsupportedOperationException("Unsupported call: " + method);
        }

        @Override public String getType(Uri uri) { return null; }
        /**
         * Updates change nothing and report zero rows.
         */
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        /** The files of a Downloads folder, as relative path + name. */
        static List<String> names() {
            List<String> out = new ArrayList<>();
            // The empty string forces string concatenation, e.g. "Download/keybox/backup/" +
            // "x.kbx".
            for (Object[] r : rows) out.add(r[2] + "" + r[1]);
            return out;
        }

        static File file(String relName) {
            // Null when no row has that relative path and name.
            for (Object[] r : rows) if ((r[2] + "" + r[1]).equals(relName)) return new File((String) r[3]);
            return null;
        }
    }

    @After
    public void endProcess() throws Exception {
        // Clears the account statics Robolectric would otherwise carry over, and deletes the URI
        // index file, so the next test starts with no indexed uris.
        Accounts.endProcess();
        app.auth2.UriIndex.indexFile.delete();
    }

    @Before
    public void newProcess() throws Exception {
        // Both statics must point at the Robolectric application before any app code runs.
        app.util.AppUtils.appContext = app.util.AppUtils.context = RuntimeEnvironment.getApplication();
        softkeystore.AndroidKeyStoreProvider.install();
        // Runs after the key store provider is installed, since the device key is created through
        // it.
        Host.firstDeviceKey();
        // Registering the provider calls onCreate, which empties the rows and makes a new folder
        // for each test.
        Robolectric.setupContentProvider(Downloads.class, "media");
    }

    @Test
    public void openedBackupIsCopiedToDownloads() throws Exception {
        // true opens the backup the way another app's SEND does; the returned value is the toast
        // shown after the move button.
        String toast = copyToDownloads(InExportTest.backup("dave.kbx", "dave", "exp123"), true);
        // The copy keeps its file name under Download/keybox/backup/.
        File copy = Downloads.file("Download/keybox/backup/dave.kbx");
        List<String> got = read(new java.io.FileInputStream(copy), "exp123");
        // then, as the screen's tips say, signed in and imported from Downloads
        MainActivity m = InExportTest.signIn("carol");
        Activity imp = InExportTest.fromMenu(m, R.id.menu_import, 0);
        // Id 1 is the copy, the only row inserted since the provider was registered.
        InExportTest.pick(imp, R.id.btn_choose_file, Uri.parse("content://media/external/downloads/1"));
        String chosen = String.valueOf(((android.widget.TextView) imp.findViewById(R.id.btn_choose_file)).getText());
        Accounts.type(imp, R.id.et_password, "exp123");
        imp.findViewById(R.id.btn_ok).performClick();
        InExportTest.settle();
        InExportTest.importDirectly();
        List<String> imported = InExportTest.entries(m);
        System.out.println("shared (SEND), copy: toast " + toast + ", Downloads " + Downloads.names() + ", read back " + got
                + "; imported from Downloads (" + chosen + ") -> db " + imported);
        assertEquals("[默认/qq c1 p1, 工作/mail c2 p2, 工作/vpn c3 p3]", got.toString());
        // Label and imported entries are compared as one string, so a failure shows both; the
        // import must hold the same entries as the file.
        assertEquals("dave.kbx " + got, chosen + " " + imported);
    }

    @Test
    public void backupListSharesAndDeletesRows() throws Exception {
        // false opens each backup as a VIEW; the two copies get ids 1 and 2 in this order.
        copyToDownloads(InExportTest.backup("dave.kbx", "dave", "exp123"), false);
        copyToDownloads(InExportTest.backup("erin.kbx", "erin", "exp456"), false);
        MainActivity m = InExportTest.signIn("carol");
        View my = InExportTest.myTab(m).getView();
        View msg = my.findViewById(R.id.nav_msg);
        // Read before the click, since the list screen opens on top of this tab.
        boolean legacyRow = my.findViewById(R.id.menu_legacy_bacup).getVisibility() == View.VISIBLE;
        msg.performClick();
        Host.idle();
        BackupNewActivity2 list = (BackupNewActivity2) Host.next();
        InExportTest.settle();
        List<String> rows = rows(list);
        // Position 0 is the first listed backup; the rows assertion below expects it to be the
        // first copy.
        BackupItemHolder2 dave = (BackupItemHolder2) list.recyclerView.findViewHolderForAdapterPosition(0);
        // A long press starts a chooser that wraps a SEND intent.
        dave.binding.fileNameText.performLongClick();
        Intent chooser = shadowOf(list).getNextStartedActivity();
        // The SEND is carried inside the chooser's EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading the shared stream goes through the content resolver and so through
        // Downloads.openFile.
        List<String> sharedEntries = read(list.getContentResolver().openInputStream(shared), "exp123");
        // The delete must drop both the list row and the provider row with its file, leaving only
        // the second copy.
        dave.binding.deleteButton.performClick();
        InExportTest.settle();
        List<String> after = rows(list);
        System.out.println("backup list: nav_msg " + (msg.getVisibility() == View.VISIBLE) + ", legacy row shown " + legacyRow + ", rows " + rows
                + "; long press shares " + send.getAction() + " " + send.getType() + " '" + chooser.getStringExtra(Intent.EXTRA_TITLE) + "' "
                + shared + " -> " + sharedEntries + "; delete -> rows " + after + ", Downloads " + Downloads.names());
        assertEquals("[dave.kbx, erin.kbx]", rows.toString());
        assertEquals("[默认/qq c1 p1, 工作/mail c2 p2, 工作/vpn c3 p3]", sharedEntries.toString());
        assertEquals("[erin.kbx]", after.toString());
        assertEquals("[Download/keybox/backup/erin.kbx]", Downloads.names().toString());
        assertTrue(msg.getVisibility() == View.VISIBLE && !legacyRow);
    }

    @Test
    public void settingsSwitchBacksUpToDownloadsWithLoginPassword() throws Exception {
        MainActivity m = InExportTest.signIn("carol");
        InExportTest.seed(m);
        Activity s = SecurityTest.settings(m);
        CompoundButton sw = s.findViewById(R.id.auto_backup_sdcard);
        // The first switch-on asks for a password; a wrong one must be refused, leave the switch
        // off and write nothing.
        SecurityTest.tap(s, R.id.auto_backup_sdcard);
        SecurityTest.password("wrong12");
        // Dialog texts, switch state and Downloads listing are captured together before the retry
        // changes them.
        String refused = Host.texts(Host.dialog().getWindow().getDecorView()) + " switch " + sw.isChecked() + " " + Downloads.names();
        SecurityTest.tap(s, R.id.auto_backup_sdcard);
        SecurityTest.password(InExportTest.PWD);
        InExportTest.settle();
        List<String> files = Downloads.names();
        // The only file; the assertion below requires exactly one.
        File backup = Downloads.file(files.get(0));
        List<String> got = read(new java.io.FileInputStream(backup), InExportTest.PWD);
        boolean on = sw.isChecked();
        // a group renamed: the next automatic backup overwrites the same file
        com.peldefen.keybox.android.activities.sub.GroupManageActivity g = EntriesTest.manage(m);
        // Taps the seeded group's name on the manage screen, which opens the rename prompt.
        for (app.group.GroupItem it : g.groupManageView.getDatas()) if (it.name.equals("社交")) EntriesTest.row(g, it.id).findViewById(R.id.k_id_content).performClick();
        Host.idle();
        EntriesTest.prompt("聊天");
        shadowOf(g).clickMenuItem(R.id.menu_save);
        Host.waitFor(g::isFinishing);
        List<String> files2 = Downloads.names();
        // The same File object is read again, so the new contents prove the backup overwrote the
        // file in place rather than adding one.
        List<String> got2 = read(new java.io.FileInputStream(backup), InExportTest.PWD);
        // A third tap turns the switch off; the backup file and the stored EXPORT_TOKEN must both
        // be gone afterwards.
        SecurityTest.tap(s, R.id.auto_backup_sdcard);
        boolean token = new AuthClient(new Acc("carol")).prefs.getBytes("EXPORT_TOKEN") != null;
        System.out.println("auto backup: wrong password -> " + refused + "; login password -> switch " + on + ", " + files
                + " read back " + got + "; group renamed -> " + files2 + " read back " + got2 + "; switched off -> " + Downloads.names() + " file " + backup.exists() + " token " + token);
        // Name pattern: "autobackup_", four lowercase hex characters, "_", the account name,
        // ".kbx".
        assertTrue(refused.contains("登陆密码输入错误") && files.size() == 1 && files.get(0).matches("Download/keybox/autobackup/autobackup_[0-9a-f]{4}_carol\\.kbx"));
        assertEquals("[社交/qq c1 p1, 社交/wx c2 p2, 工作/mail c3 p3]", got.toString());
        assertEquals(files + " [聊天/qq c1 p1, 聊天/wx c2 p2, 工作/mail c3 p3]", files2 + " " + got2);
        assertTrue(on && Downloads.names().isEmpty() && !token);
    }

    /** A document picked and shared: the receiving app gets it as the send's stream. */
    @Test
    public void sharedDocumentIsSentAsStream() throws Exception {
        org.robolectric.android.controller.ActivityController<androidx.fragment.app.FragmentActivity> c = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).create();
        // The result helper is built on the created activity, before start and resume.
        me.jzn.frwext.rx.RxActivityResult rx = new me.jzn.frwext.rx.RxActivityResult(c.get());
        Activity a = c.start().resume().get();
        // With a null file the share first asks for a document; answer supplies it.
        com.peldefen.keybox.utils.FilePathCompatUtil.shareFile(null, "*/*", rx, a).subscribe();
        Host.idle();
        Uri picked = Uri.parse("content://media/external/downloads/1");
        InExportTest.answer(a, picked);
        // The started chooser's EXTRA_INTENT is the SEND whose stream is checked.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        System.out.println("share picked " + picked + ": " + send + " stream " + send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(picked, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** A file copied from an empty one: the copy is empty too, whatever the target held. */
    @Test
    public void copyOfEmptyFileIsEmpty() throws Exception {
        File from = File.createTempFile("empty", ".kbx"), to = File.createTempFile("old", ".kbx");
        // "old backup" is 10 bytes, so a zero length shows the target was truncated, not left as
        // it was.
        Files.write(to.toPath(), "old backup".getBytes());
        me.jzn.core.utils.FileUtil.copy(from, to);
        System.out.println("empty file copied onto a file of 10 bytes: " + to.length() + " bytes");
        assertEquals(0, to.length());
    }

    // ---- the user's steps ----

    /** The file opened with the app (a VIEW, or another app's SEND), then its "move/copy to Downloads": the toast. */
    static String copyToDownloads(File kbx, boolean send) throws Exception {
        // send selects a SEND share, otherwise a VIEW, as the app receives an opened file.
        Activity ow = InExportTest.openWith(kbx, send);
        ow.findViewById(R.id.move).performClick();
        Host.idle();
        // Waits until a toast appears, the sign that the move step has ended.
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String toast = ShadowToast.getTextOfLatestToast();
        ow.finish();
        // Reset so the next call's wait does not return at once on this toast.
        ShadowToast.reset();
        return toast;
    }

    static List<String> rows(BackupNewActivity2 list) throws Exception {
        RecyclerView rv = list.recyclerView;
        // A RecyclerView creates view holders only during layout. Measuring and laying it out at
        // 1000x2000 gives the listed rows holders, so findViewHolderForAdapterPosition returns
        // them.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) out.add(((BackupItemHolder2) rv.findViewHolderForAdapterPosition(i)).binding.fileNameText.getText().toString());
        return out;
    }

    /** A backup's entries as group/name account password, read by the program's own reader. */
    static List<String> read(InputStream in, String exportPwd) throws Exception {
        // The export password is turned into key bytes by BackupUtils.encodeItemBytes, as the app
        // does before writing the file.
        ExDatas back = new ExportFileCodec().read(in, BackupUtils.encodeItemBytes(new Pwd(exportPwd)));
        in.close();
        List<String> got = new ArrayList<>();
        // Groups with null passwords are skipped. Each entry becomes a line such as "工作/mail c2
        // p2".
        for (ExPasswordGroup g : back.passwordGroups) if (g.passwords != null) for (ExPassword p : g.passwords) got.add(g.name + "/" + p.name + " " + p.account + " " + p.password);
        return got;
    }
}
