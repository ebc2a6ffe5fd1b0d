/*
 * Runs the logo chooser from a new entry's form three times, once for each tab and cell, then
 * checks what each saved entry stores and how the home list draws one of them. The phone first
 * gets the package query permission and two fake installed packages, so the installed tab has
 * cells to show. choose opens the form, taps its logo row, finds the chooser that was started for
 * a result, taps a cell by its label, and hands the chooser's result back to the form before
 * saving. forResult and back share the pending intent, so for each chooser they must be called in
 * that order.
 */
package com.peldefen.keybox;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.peldefen.keybox.android.activities.PasswordAddOrEditActivity;
import com.peldefen.keybox.databinding.ActPwdAddAndEditBinding;
import com.peldefen.keybox.form.activity.ChooseLogoActivity;
import com.peldefen.keybox.logores.LogoChooseView;

import com.peldefen.keybox.logores.inner.LogoRes;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.tree.TreeGroup;
import app.tree.TreeNode;
import me.jzn.alib.drawable.IconDrawableType;
import me.jzn.alib.drawable.ResDrawableType;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logos chosen for new entries from the form: a site logo, an installed app, an app that R.raw.apks maps to a built-in logo. */
@RunWith(RobolectricTestRunner.class)
public class LogoTest {

    @Test
    public void builtInAndInstalledLogosStoredAndListed() throws Exception {
        // the phone: the app's install-time package query permission, a mapped and an unmapped app
        Application app = RuntimeEnvironment.getApplication();
        // The package query permission lets the app's listing of installed packages see the two
        // fake packages installed below.
        shadowOf(app).grantPermissions(Manifest.permission.QUERY_ALL_PACKAGES);
        // One package that the app maps to a built-in logo and one that it does not map; the
        // unmapped one is stored by its package name.
        install("com.tencent.mm", "WeChat");
        install("org.example.notes", "Notes");
        MainActivity m = EntriesTest.main();
        String site = choose(m, "github", "国外", "GitHub");
        String inst = choose(m, "notes", "已安装", "Notes");
        // The mapped package's cell is labelled with the built-in logo's name string, not with the
        // label given at install.
        String mapped = choose(m, "chat", "已安装", app.getString(LogoRes.WEIXIN.getLogoNameRes()));
        System.out.println("logo chosen: " + site + " | " + inst + " | " + mapped);
        // The site pick and the mapped pick store a logo name, while the unmapped installed app
        // stores its package in a separate field, as the three asserts expect.
        String[] stored = {EntriesTest.dbPwd(m, "github").getLogo(), EntriesTest.dbPwd(m, "notes").getAndroidPkg(), EntriesTest.dbPwd(m, "chat").getLogo()};
        System.out.println("logo stored (github logo, notes package, chat logo): " + java.util.Arrays.toString(stored));
        assertEquals("GITHUB", stored[0]);
        assertEquals("org.example.notes", stored[1]);
        assertEquals("WEIXIN", stored[2]);
        EntriesTest.listed(m);
        Object icon = node(m, "github").icon;
        // A listed icon is either a resource drawable or an icon drawable wrapping one; either way
        // its resource id must equal the site logo's icon resource.
        int res = icon instanceof ResDrawableType ? ((ResDrawableType) icon).getResId() : ((IconDrawableType) icon).getIcon().getResId();
        System.out.println("listed github icon: " + icon + " res=" + res + " (GITHUB " + LogoRes.GITHUB.getLogoIconRes() + ")");
        assertEquals(LogoRes.GITHUB.getLogoIconRes(), res);
    }

    /** New entry from the main menu; the form's logo row, the named cell of the named tab, saved. */
    static String choose(MainActivity m, String name, String tab, String label) throws Exception {
        PasswordAddOrEditActivity e = Vip.addForm(m);
        ActPwdAddAndEditBinding b = EntriesTest.bind(e);
        b.nameEdit.setText(name);
        b.logoChoose.findViewById(R.id.k_id_click_layout).performClick();
        Host.idle();
        ActivityController<? extends Activity> c = forResult(e, ChooseLogoActivity.class);
        LogoChooseView v = ChooseLogoActivity.getBinding((ChooseLogoActivity) c.get()).chooseLogoView;
        String tapped = tap(v, tab, label);
        back(e, c);
        // The form's logo row text is read after the result has come back, to show what the form
        // took from the chooser.
        String shown = String.valueOf(b.logoChoose.getText());
        EntriesTest.save(e);
        // The chooser is paused, stopped and destroyed only after its result has been delivered,
        // ending its controller's lifecycle as the system would after it finishes.
        c.pause().stop().destroy();
        return tapped + " -> form " + shown;
    }

    static void install(String pkg, String label) {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        // nonLocalizedLabel is what the package manager gives back as the app's label, so the
        // installed tab's cell shows this text.
        ai.name = label;
        ai.nonLocalizedLabel = label;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        // Robolectric's package manager then reports the package to the queries that the app
        // makes.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
    }

    static TreeNode node(MainActivity m, String name) {
        // Searches the home list's groups in order and returns the first child whose name matches,
        // skipping groups that have no children.
        for (Object g : EntriesTest.home(m).adapter.groups)
            if (((TreeGroup) g).children != null) for (TreeNode n : ((TreeGroup) g).children) if (name.equals(n.name)) return n;
        throw new AssertionError("not listed: " + name);
    }

    /**
     * Holds the chooser intent that forResult found until back delivers the chooser's result with
     * it as the request intent and clears it.
     */
    private static android.content.Intent pending;

    /** The screen of the given class that a screen started for a result (it may have started others before). */
    static ActivityController<? extends Activity> forResult(Activity from, Class<?> cls) throws Exception {
        List<String> seen = new java.util.ArrayList<>();
        // Drains every intent that the screen started for a result, so none is left for a later
        // call; the last one of the given class is kept.
        for (org.robolectric.shadows.ShadowActivity.IntentForResult x; (x = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            seen.add(String.valueOf(x.intent.getComponent()));
            if (x.intent.getComponent() != null && cls.getName().equals(x.intent.getComponent().getClassName())) pending = x.intent;
        }
        if (pending == null) throw new AssertionError("not started: " + cls + " " + seen);
        return Accounts.build(pending);
    }

    /** The picked screen closed: its result goes back to the screen that asked. */
    static void back(Activity to, ActivityController<? extends Activity> c) throws Exception {
        Activity a = c.get();
        // Waits up to 200 rounds of 25 ms, about five seconds, for the chooser to finish after the
        // tap.
        Host.waitFor(a::isFinishing);
        // The result code and data that the chooser set are delivered to the form, paired with the
        // original request intent, as onActivityResult would receive them.
        shadowOf(to).receiveResult(pending, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        pending = null;
        // After the result is handled, the application's started-activity queue is emptied, so
        // screens started meanwhile do not reach a later Host.next.
        Host.idle();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    /** Selects the named tab and taps the cell that shows the label. */
    static String tap(LogoChooseView v, String tab, String label) throws Exception {
        ViewPager2 pager = v.binding.viewPager;
        int at = -1;
        for (int i = 0; i < v.binding.tabLayout.getTabCount(); i++)
            if (tab.contentEquals(v.binding.tabLayout.getTabAt(i).getText())) at = i;
        // Switching without smooth scrolling makes the page current at once, before the layout
        // pass below.
        pager.setCurrentItem(at, false);
        layout(v);
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child, and the page at
        // the tab's position holds the grid of cells.
        RecyclerView outer = (RecyclerView) pager.getChildAt(0);
        RecyclerView grid = outer.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.rv);
        // A second pass lays out the grid that the first pass created, so its cells exist as
        // children.
        layout(v);
        List<String> seen = new java.util.ArrayList<>();
        // Only cells laid out within the 1080x2400 frame are searched, and each cell's visible
        // texts are gathered for the error message.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            List<String> t = Host.texts(cell);
            seen.addAll(t);
            if (t.contains(label)) {
                View tv = cell.findViewById(R.id.img_txt_wrap); // round cells take the tap on the wrapper
                (tv != null ? tv : cell.findViewById(R.id.txt)).performClick();
                Host.idle();
                return tab + "/" + label;
            }
        }
        throw new AssertionError(tab + " has no " + label + ": " + seen);
    }

    static void layout(View v) throws Exception {
        View root = v.getRootView();
        // Measures the root at exactly 1080 by 2400 pixels and lays it out at those bounds, then
        // runs the looper, so the RecyclerViews inside have a size and create the cells that the
        // tests look for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2400);
        Host.idle();
    }
}
