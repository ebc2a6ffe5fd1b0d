/*
 * Drives the logo chooser of a new entry's form from start to end under Robolectric, using
 * Pictures' fake media store and its result passing. The first test puts one picture in that store
 * and picks it in the custom tab. It then goes through the picker and the crop screen, names the
 * logo, and checks that one file lands in the logos folder. The second test saves a logo file
 * first, then taps the delete icon of its cell and checks that the file is gone. Each screen's
 * result is handed back by hand, innermost screen first.
 */
package com.peldefen.keybox;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldefen.keybox.android.activities.PasswordAddOrEditActivity;
import com.peldefen.keybox.databinding.ActPwdAddAndEditBinding;
import com.peldefen.keybox.form.activity.ChooseLogoActivity;
import com.peldefen.keybox.logores.LogoChooseView;
import com.peldefen.keybox.logores.views.InnerGridAdapter;

import app.brineto.ImgLogoViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A custom logo picked from the media store, cropped, saved under the user's logos folder. */
@RunWith(RobolectricTestRunner.class)
public class LogoCustomTest {

    @After
    public void endProcess() throws Exception {
        Accounts.endProcess();
    }

    @Before
    public void newProcess() {
        // Points both static context fields of AppUtils at this test's application before any app
        // code reads them.
        app.util.AppUtils.appContext = app.util.AppUtils.context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void customPictureBecomesLogo() throws Exception {
        // The picture lives under the app's external files folder, and the fake media store hands
        // out its absolute path as the _data column.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Pictures");
        dir.mkdirs();
        File f = new File(dir, "face.png");
        Bitmap bm = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // A solid 300x200 bitmap written as a lossless PNG; the store still reports every picture
        // as 64 wide and 64 high, whatever its real size.
        bm.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(f)) { bm.compress(Bitmap.CompressFormat.PNG, 100, out); }
        // Adding the file to the shared list makes it row 1 of the store with _id 1, which
        // openFile maps back to index 0.
        Pictures.Media.files.add(f);
        // Registers the fake provider under the authority media, the one that MediaStore content
        // URIs use, so the picker's queries reach it.
        Robolectric.setupContentProvider(Pictures.Media.class, "media");
        // Both the newer and the older read permission are granted, so the picker can read images
        // whichever one it checks on this SDK level.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity m = EntriesTest.main();
        PasswordAddOrEditActivity e = Vip.addForm(m);
        ActPwdAddAndEditBinding b = EntriesTest.bind(e);
        b.nameEdit.setText("blog");
        // Tapping the form's logo row starts the chooser; Pictures.started returns the chooser's
        // intent from the form's started-for-result queue, and it is then built and run.
        b.logoChoose.findViewById(R.id.k_id_click_layout).performClick();
        Host.idle();
        Intent toChoose = Pictures.started(e, ChooseLogoActivity.class);
        ChooseLogoActivity choose = (ChooseLogoActivity) Accounts.build(toChoose).get();
        LogoChooseView v = ChooseLogoActivity.getBinding(choose).chooseLogoView;
        // the custom tab's add cell (after the blank cell)
        LogoTest.layout(v);
        // ViewPager2's first child is its inner RecyclerView, and adapter position 0 of it is the
        // custom tab's page, whose own grid holds the cells.
        androidx.recyclerview.widget.RecyclerView outer = (androidx.recyclerview.widget.RecyclerView) v.binding.viewPager.getChildAt(0);
        androidx.recyclerview.widget.RecyclerView grid = outer.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv);
        // A second layout pass lets the page's grid lay out its cells, so
        // findViewHolderForAdapterPosition can see them.
        LogoTest.layout(v);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img).performClick();
        Host.idle();
        // The chooser has started the picker, and pick ticks its first laid-out media, which is
        // face.png as the store's only row, then completes the selection.
        Activity picker = Pictures.pick(choose, 1);
        // Completing the selection starts the crop screen from the picker, and its result must
        // reach the picker before the picker can return its own.
        Intent toCrop = Pictures.started(picker, com.yalantis.ucrop.UCropActivity.class);
        Activity crop = Accounts.build(toCrop).get();
        // Results pass innermost first: the crop result goes to the picker, then the picker's
        // result goes to the chooser, with the intent that started the picker as the request.
        Pictures.returns(picker, toCrop, crop);
        Pictures.returns(choose, picker.getIntent(), picker);
        // the logo's name, asked in a dialog
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) Host.dialog();
        List<View> ets = new ArrayList<>();
        // The naming dialog's first EditText in depth-first order is taken as the name field that
        // receives myblog.
        collectEdits(d.getWindow().getDecorView(), ets);
        ((android.widget.EditText) ets.get(0)).setText("myblog");
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // About a second of sleeps and main-looper runs gives the saving of the cropped logo time
        // to finish before the folder is read.
        for (int i = 0; i < 20; i++) { Thread.sleep(50); Host.idle(); }
        // The logos folder sits under the user files folder of the session's context, the same
        // folder that the second test writes its file into.
        File logos = new File(app.util.AppUtils.getUserFilesDir(com.bumptech.glide.AppGlobals.getSession(choose).context), "logos");
        String[] saved = logos.list();
        System.out.println("custom logo: picked face.png 300x200, cropped, named myblog; logos folder: " + (saved == null ? null : java.util.Arrays.asList(saved)));
        // Exactly one entry is expected in the folder: the one picture that was picked, cropped
        // and named.
        assertTrue(saved != null && saved.length == 1);
    }

    /** An image-only cell (the grid adapter's view type 2) of a saved custom logo: its delete icon removes the unused logo. */
    @Test
    public void imageCellDeleteIconRemovesUnusedLogo() throws Exception {
        MainActivity m = EntriesTest.main();
        File logos = new File(app.util.AppUtils.getUserFilesDir(com.bumptech.glide.AppGlobals.getSession(m).context), "logos");
        logos.mkdirs();
        // An 8x8 JPEG is saved before the form opens, so the custom tab already has a logo file
        // when the chooser starts.
        File f = new File(logos, "myblog.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out); }
        PasswordAddOrEditActivity e = Vip.addForm(m);
        ActPwdAddAndEditBinding b = EntriesTest.bind(e);
        b.logoChoose.findViewById(R.id.k_id_click_layout).performClick();
        Host.idle();
        ChooseLogoActivity choose = (ChooseLogoActivity) Accounts.build(Pictures.started(e, ChooseLogoActivity.class)).get();
        LogoChooseView v = ChooseLogoActivity.getBinding(choose).chooseLogoView;
        LogoTest.layout(v);
        RecyclerView outer = (RecyclerView) v.binding.viewPager.getChildAt(0);
        RecyclerView grid = outer.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv);
        // the custom tab's adapter makes the cell for its first logo; the cell sits in a grid
        InnerGridAdapter a = (InnerGridAdapter) grid.getAdapter();
        // Calling the adapter directly builds a holder of the image-only type without waiting for
        // the grid to lay one out.
        ImgLogoViewHolder cell = (ImgLogoViewHolder) a.onCreateViewHolder(grid, 2);
        a.onBindViewHolder(cell, 1);
        // The holder's view is put into a separate RecyclerView with a layout manager, so it has a
        // RecyclerView parent when its delete icon is clicked, as a cell in a real grid would.
        RecyclerView holderGrid = new RecyclerView(choose);
        holderGrid.setLayoutManager(new LinearLayoutManager(choose));
        holderGrid.addView(cell.itemView);
        cell.binding.deleteImage.performClick();
        // The sleeps and looper runs let the deletion go through the main looper before the file
        // is checked.
        for (int i = 0; i < 20; i++) { Thread.sleep(50); Host.idle(); }
        System.out.println("image cell delete icon tapped on " + cell.logo + ": file left " + f.exists() + ", chooser finishing " + choose.isFinishing());
        // Only the file's absence is asserted; whether the chooser is finishing is printed for
        // reading but not checked.
        assertFalse(f.exists());
    }

    /**
     * Gathers every EditText under v depth first in child order; unlike Host.texts, it does not
     * skip hidden views.
     */
    static void collectEdits(View v, List<View> out) {
        if (v instanceof android.widget.EditText) out.add(v);
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collectEdits(((android.view.ViewGroup) v).getChildAt(i), out);
    }
}
