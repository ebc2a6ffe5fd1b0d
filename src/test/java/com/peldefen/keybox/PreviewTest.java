/*
 * Drives three attachment flows in the app under Robolectric. A picture is added to a new entry's
 * image grid, then previewed and deleted from the preview. A video is added the same way and
 * played. A text document is picked through the document picker, saved with the entry and read
 * back on the entry's view screen. The helper grid registers a media file with Pictures.Media's
 * content provider and walks the form to the images screen, and preview opens the first grid item.
 * Before each test the app's static contexts point at the Robolectric application; after each,
 * shared statics are reset.
 */
package com.peldefen.keybox;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.widget.MediaPlayerView;
import com.peldefen.keybox.android.activities.PasswordAddOrEditActivity;
import com.peldefen.keybox.databinding.ActPwdAddAndEditBinding;
import com.peldefen.keybox.form.activity.FilesEditActivity;
import com.peldefen.keybox.form.activity.ImagesEditActivity;
import com.peldefen.keybox.form.databinding.ActFilesEditBinding;
import com.peldefen.keybox.form.databinding.ActImagesEditBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An attached picture previewed, a video attachment played, files attached to an entry. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    /**
     * Robolectric keeps statics between tests, so every value a test leaves behind is put back
     * here, as a fresh process would have it.
     */
    @After
    public void endProcess() throws Exception {
        Accounts.endProcess();
        // The provider's file list is static: without clearing it, files registered by one test
        // would still be listed in the next.
        Pictures.Media.files.clear();
        // the next process's clock starts again: the tap guards forget the last tap
        app.db.convert.AppUtils.lastDebounceTime = 0;
        // lastClickTime is private, so it is reached by reflection; setLong with a null target
        // works because the field is static.
        java.lang.reflect.Field last = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    @Before
    public void newProcess() {
        // Both fields get the application before any screen is built, so code that reads either
        // one finds a context.
        app.util.AppUtils.appContext = app.util.AppUtils.context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void pictureTappedInGridIsPreviewedAndDeletedThere() throws Exception {
        // grid writes a PNG named face.png, adds it through the picker and returns the images
        // screen holding that one item.
        ActImagesEditBinding ib = EntriesTest.bind(grid("face.png"));
        Activity preview = preview(ib);
        PhotoView zoom = preview.findViewById(R.id.preview_image);
        Drawable shown = zoom == null ? null : zoom.getDrawable();
        // The title gives position over count, so one picture at the first position reads "1/1".
        String title = String.valueOf(((TextView) preview.findViewById(R.id.ps_tv_title)).getText());
        // the preview's delete goes back to the grid through the app's preview listener
        preview.findViewById(R.id.ps_iv_delete).performClick();
        // Lets the work posted by the delete run, so the grid has changed before its size is read.
        Host.idle();
        System.out.println("preview: title=" + title + " shown=" + (shown == null ? null : shown.getIntrinsicWidth() + "x" + shown.getIntrinsicHeight())
                + "; deleted in preview, grid keeps " + ib.grid.getData().size());
        assertEquals("1/1", title);
        // Only a decoded drawable of positive width is required, not the 120x80 size that grid
        // wrote.
        assertTrue(shown != null && shown.getIntrinsicWidth() > 0);
        // The grid held one item, so a delete made in the preview leaves it with none.
        assertEquals(0, ib.grid.getData().size());
    }

    @Test
    public void videoTappedInGridPlaysInPreview() throws Exception {
        // the phone's decoder: every source is a 3 s clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The file's bytes are the same PNG that grid writes for a picture; only the name differs.
        ActImagesEditBinding ib = EntriesTest.bind(grid("clip.mp4"));
        // Mime type and path of the added item are kept only for the printed line.
        String added = ib.grid.getData().get(0).getMimeType() + " " + ib.grid.getData().get(0).getAvailablePath();
        Activity preview = preview(ib);
        preview.findViewById(R.id.iv_play_video).performClick();
        Host.idle();
        // The player is searched for through the whole decor view, because no id is used to find
        // it.
        MediaPlayerView player = player(preview.getWindow().getDecorView());
        assertNotNull("no player in the preview", player);
        MediaPlayer mp = player.getMediaPlayer();
        System.out.println("video: added " + added + ", play tapped: player " + shadowOf(mp).getState() + " for " + shadowOf(mp).getMediaInfo().duration + " ms");
        // STARTED in the shadow's state means start() was reached after the play tap.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).getState());
    }

    @Test
    public void fileAttachedInFormIsStoredAndShown() throws Exception {
        // The document sits in the app's external files directory itself, outside the Pictures
        // folder that grid uses.
        File doc = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "notes.txt");
        Files.write(doc.toPath(), "door code 4711".getBytes(StandardCharsets.UTF_8));
        Pictures.Media.files.add(doc);
        // The provider is registered under the authority "media", the same authority as the uri
        // handed back below.
        Robolectric.setupContentProvider(Pictures.Media.class, "media");
        MainActivity m = EntriesTest.main();
        PasswordAddOrEditActivity e = form(m, "house");
        ActPwdAddAndEditBinding b = EntriesTest.bind(e);
        // Tapping the file editor's blank padding starts the files screen from the form.
        b.fileEdit.binding.blankPadding.performClick();
        Host.idle();
        // Pictures.started gives the intent that the form started for FilesEditActivity; it is
        // built into a running screen next.
        Intent toEdit = Pictures.started(e, FilesEditActivity.class);
        Activity edit = Accounts.build(toEdit).get();
        ActFilesEditBinding fb = EntriesTest.bind(edit);
        // the add tile opens the phone's document picker, which hands back the document's uri
        LogoTest.layout(fb.grid);
        // The grid has to be laid out first, or it has no child to tap; child 0 is the add tile.
        fb.grid.getChildAt(0).findViewById(R.id.img).performClick();
        Host.idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        // Confirms the tap asked for the system document picker and not for another screen.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // The picker's answer is delivered as RESULT_OK with the document's content uri as its
        // data.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/file/1")));
        // The picked file reaches the grid after further looper work, so the test waits until the
        // grid holds it.
        Host.waitFor(() -> fb.grid.getData().size() == 1);
        fb.okButton.performClick();
        // The files screen's result goes back to the form that started it.
        Pictures.returns(e, toEdit, edit);
        // The count is read before saving, so it shows what the form took from the files screen.
        int inForm = b.fileEdit.binding.fileLine.getData().size();
        EntriesTest.save(e);
        // The stored files value is only printed.
        String stored = EntriesTest.dbPwd(m, "house").getFiles();
        com.peldefen.keybox.databinding.ActPwdViewBinding vb = EntriesTest.bind(EntriesTest.open(m, "house"));
        List<String> shown = new ArrayList<>();
        for (File f : vb.dispFile.binding.fileLine.getData())
            shown.add(f.getParentFile().getName() + "/*" + f.getName().substring(f.getName().lastIndexOf('.')) + ":"
                    + (f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "(missing)"));
        System.out.println("files: picked notes.txt, form shows " + inForm + "; stored " + stored + "; viewed " + shown);
        assertEquals(1, inForm);
        // One file, in a bins folder, with the text that was written before picking.
        assertEquals(List.of("bins/*.txt:door code 4711"), shown);
    }

    // ---- driving helpers ----

    static PasswordAddOrEditActivity form(MainActivity m, String name) throws Exception {
        // Vip.addForm opens a new-entry form from the main screen; the name is set so the saved
        // entry can be found by it.
        PasswordAddOrEditActivity e = Vip.addForm(m);
        ((ActPwdAddAndEditBinding) EntriesTest.bind(e)).nameEdit.setText(name);
        return e;
    }

    /** A new entry's picture grid (form -> images screen) with the named media file added through the picker. */
    static ImagesEditActivity grid(String name) throws Exception {
        // Media files for the grid go into a Pictures folder that is created if it is missing.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Pictures");
        dir.mkdirs();
        File f = new File(dir, name);
        // A 120x80 bitmap filled with one colour and written as PNG; PNG is lossless, so the
        // quality of 100 has no effect.
        Bitmap bm = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bm.eraseColor(0xff2288aa);
        try (FileOutputStream out = new FileOutputStream(f)) { bm.compress(Bitmap.CompressFormat.PNG, 100, out); }
        Pictures.Media.files.add(f);
        Robolectric.setupContentProvider(Pictures.Media.class, "media");
        // The media read permissions are granted before the picker is reached.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        PasswordAddOrEditActivity e = form(EntriesTest.main(), "album");
        ((ActPwdAddAndEditBinding) EntriesTest.bind(e)).imageEdit.binding.blankPadding.performClick();
        Host.idle();
        // The images screen is built from the intent that the form's tap started.
        ImagesEditActivity edit = (ImagesEditActivity) Accounts.build(Pictures.started(e, ImagesEditActivity.class)).get();
        ActImagesEditBinding ib = EntriesTest.bind(edit);
        LogoTest.layout(ib.grid);
        // Tile 0 of the laid-out grid opens the picker.
        ib.grid.getChildAt(0).findViewById(R.id.fiv).performClick();
        Host.idle();
        Activity picker = Pictures.pick(edit, 1);
        // a picture goes through the crop screen (stand-in) first; a video does not
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
        // Only when the picker started a crop screen is that screen built and its result returned
        // to the picker.
        if (crop != null) Pictures.returns(picker, crop.intent, Accounts.build(crop.intent).get());
        // The picker's own result then goes back to the images screen, which adds the item.
        Pictures.returns(edit, picker.getIntent(), picker);
        // Exactly one item must be in the grid before the screen is handed to a test.
        assertEquals(1, ib.grid.getData().size());
        return edit;
    }

    /**
     * Depth-first search that returns the first MediaPlayerView found, or null when the tree has
     * none.
     */
    static MediaPlayerView player(View v) {
        if (v instanceof MediaPlayerView) return (MediaPlayerView) v;
        // The instanceof check sits in the loop condition, so a plain view ends the loop before
        // any cast.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            MediaPlayerView p = player(((android.view.ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    /** The grid's first item tapped: the preview screen that it opens, laid out. */
    static Activity preview(ActImagesEditBinding ib) throws Exception {
        // One second of main-looper time passes first, so the grid's tap guard no longer sees this
        // tap as too soon.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // a tap too close to the last is ignored
        LogoTest.layout(ib.grid);
        // findViewHolderForAdapterPosition returns null for a grid that has not been laid out,
        // hence the layout just before it.
        ib.grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Host.idle();
        // The app's queue holds the preview intent, which is turned into a running screen below.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the tap opened nothing", sent);
        Activity preview = Accounts.build(sent).get();
        // Laid out, idled, then laid out again, so views added by work posted after the first pass
        // also get sizes before a test clicks them.
        LogoTest.layout(preview.getWindow().getDecorView());
        Host.idle();
        LogoTest.layout(preview.getWindow().getDecorView());
        return preview;
    }
}
