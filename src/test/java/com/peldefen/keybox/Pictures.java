/*
 * Fakes the phone's media store as a content provider over a static list of test files, and helps
 * tests move through screens that start one another for results. A test adds files to Media.files
 * and registers the provider; the picker's queries then see one row per file, and openFile maps a
 * row's _id back to its file. started finds the intent that a screen started for a result, pick
 * runs the picker from that intent, and returns hands a finished screen's result back to the
 * screen that asked for it.
 */
package com.peldefen.keybox;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.View;
import android.view.ViewGroup;


import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The pictures host for the logo tests: a media store and the screens' result passing. */
public class Pictures {

    /** The phone's media store: the pictures made for the test, as MediaStore's columns. */
    public static class Media extends ContentProvider {
        /**
         * Shared by every query: the file at index i is the row with _id i + 1.
         */
        static final List<File> files = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] proj, Bundle args, CancellationSignal c) {
            // Paging by query arguments: any offset above 0 asks for a later page, which comes
            // back empty, so the caller stops after one page that holds every file.
            int offset = args == null ? 0 : args.getInt(android.content.ContentResolver.QUERY_ARG_OFFSET, 0);
            return rows(proj, offset > 0);
        }

        @Override public Cursor query(Uri uri, String[] proj, String sel, String[] selArgs, String order) {
            // Paging written into the sort order: an OFFSET whose first digit is 1 to 9, such as
            // OFFSET 60, marks a later page, while OFFSET 0 or no order gives the first page.
            return rows(proj, order != null && order.matches(".*OFFSET [1-9].*"));
        }

        static Cursor rows(String[] proj, boolean laterPage) {
            // A null projection means all of these columns.
            if (proj == null) proj = new String[]{"_id", "_data", "mime_type", "width", "height", "_size", "bucket_id", "bucket_display_name", "_display_name"};
            MatrixCursor mc = new MatrixCursor(proj);
            // A later page gets no rows, because the loop does not run when laterPage is true.
            for (int i = 0; !laterPage && i < files.size(); i++) {
                File f = files.get(i);
                Object[] row = new Object[proj.length];
                for (int k = 0; k < proj.length; k++) {
                    String col = proj[k];
                    // Each requested column takes a value from the file: duration is 3000 for .mp4
                    // names, width and height are always 64, there is one bucket with id 1, count
                    // is the number of files, every date column is the modified time in seconds,
                    // and any other column is 0.
                    row[k] = col.equals("_id") ? (Object) (long) (i + 1) : col.equals("_data") ? f.getAbsolutePath()
                            : col.equals("mime_type") ? mime(f) : col.equals("duration") ? (Object) (mime(f).startsWith("video") ? 3000L : 0L) : col.equals("width") || col.equals("height") ? (Object) 64
                            : col.equals("_size") ? (Object) f.length() : col.equals("bucket_id") ? (Object) 1L
                            : col.equals("bucket_display_name") ? "Pictures" : col.equals("_display_name") ? f.getName()
                            : col.equals("count") ? (Object) files.size() : col.startsWith("date") ? (Object) (f.lastModified() / 1000)
                            : col.equals("relative_path") ? "Pictures/" : (Object) 0;
                }
                mc.addRow(row);
            }
            return mc;
        }

        @Override public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The URI's id is the row's _id, and one less is the file's index, so an id of 1 opens
            // files.get(0) read-only.
            return android.os.ParcelFileDescriptor.open(files.get((int) android.content.ContentUris.parseId(uri) - 1), android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /** A picture is a PNG; a file named .mp4 is a video of 3 s. */
        static String mime(File f) { return f.getName().endsWith(".mp4") ? "video/mp4" : "image/png"; }

        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }

        /** A picture's row deleted from the images collection by "_id=?": its file goes. */
        @Override public int delete(Uri uri, String s, String[] a) {
            // Only URIs with an images path segment and selection arguments count; the first
            // argument is the _id, so 3 means index 2. It returns 1 only when that index is in
            // range and its file was deleted, and the list itself keeps the entry.
            int i = a == null || !uri.getPathSegments().contains("images") ? -1 : Integer.parseInt(a[0]) - 1;
            return i >= 0 && i < files.size() && files.get(i).delete() ? 1 : 0;
        }

        /** As the phone's media provider: no document calls (DocumentsContract) on its rows. */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            throw new UnsupportedOperationException("Unsupported call: " + method);
        }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    static List<String> names(List<com.luck.picture.lib.entity.LocalMedia> ms) {
        List<String> out = new ArrayList<>();
        // Each entry is the media's file name, an @, and the last name in its available path.
        for (com.luck.picture.lib.entity.LocalMedia x : ms) out.add(x.getFileName() + "@" + new File(x.getAvailablePath()).getName());
        return out;
    }

    /** The screen of the given class that a screen started for a result. */
    static Intent started(Activity from, Class<?> cls) {
        Intent found = null;
        List<String> seen = new ArrayList<>();
        // Every intent started for a result is drained, so a later call sees only newer ones; the
        // last one whose component is cls wins, and every component seen goes into the error
        // message.
        for (org.robolectric.shadows.ShadowActivity.IntentForResult x; (x = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            seen.add(String.valueOf(x.intent.getComponent()));
            if (x.intent.getComponent() != null && cls.getName().equals(x.intent.getComponent().getClassName())) found = x.intent;
        }
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // The loop just above also empties the application's started-activity queue, so Host.next
        // does not start these screens a second time; a missing match then fails with the
        // components seen.
        if (found == null) throw new AssertionError("not started: " + cls + " " + seen);
        return found;
    }

    /** The started screen closed; its result goes back to the screen that asked. */
    static void returns(Activity to, Intent sent, Activity done) throws Exception {
        // Waits at most 40 rounds of 100 ms, about four seconds, for the started screen to finish,
        // and fails with that screen's texts if it has not finished.
        for (int i = 0; i < 40 && !done.isFinishing(); i++) { Thread.sleep(100); Host.idle(); }
        if (!done.isFinishing()) throw new AssertionError(done + " did not close: " + Host.texts(done));
        // The sent intent is the request that the asking screen made, paired with the result code
        // and data that the finished screen set.
        shadowOf(to).receiveResult(sent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        // Half a second of looper runs lets the asking screen's handling of the result go through.
        for (int i = 0; i < 10; i++) { Thread.sleep(50); Host.idle(); }
    }

    /** The picker that a screen started: the first n media ticked, then completed. */
    static Activity pick(Activity from, int n) throws Exception {
        // The picker's window is laid out at phone size, so its grid binds its media cells and
        // their check buttons.
        Activity picker = Accounts.build(started(from, com.luck.picture.lib.basic.PictureSelectorSupporterActivity.class)).get();
        LogoTest.layout(picker.getWindow().getDecorView());
        List<View> checks = new ArrayList<>();
        find(picker.getWindow().getDecorView(), R.id.btnCheck, checks);
        // Ticks the first n check buttons in view order; subList throws when fewer than n were
        // found.
        for (View c : checks.subList(0, n)) { c.performClick(); Host.idle(); }
        ((View) picker.findViewById(R.id.ps_tv_complete).getParent()).performClick();
        Host.idle();
        return picker;
    }

    /**
     * Collects every view with the given id under v, depth first, hidden ones included.
     */
    static void find(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), id, out);
    }
}
