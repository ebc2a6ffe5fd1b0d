package com.peldefen.keybox;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peldefen.keybox.android.activities.PasswordAddOrEditActivity;
import com.peldefen.keybox.databinding.ActPwdAddAndEditBinding;

import org.robolectric.RuntimeEnvironment;


import app.vip.VipPurchaseManager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The VIP jobs' driving: a logged-in account, an entry added from the main menu, a dialog's OK. */
final class Vip {
    private Vip() {
    }

    /** An account registered and logged in: the main screen on its My tab. */
    static MainActivity main(String name) throws Exception {
        Accounts.register(name, "secret12");
        return login(name);
    }

    static MainActivity login(String name) throws Exception {
        Activity m = Accounts.login(name, "secret12");
        m.findViewById(R.id.nav_my).performClick();
        Host.idle();
        return (MainActivity) m;
    }

    /** Main menu add: the form that opens, or null when the code refused it. */
    static PasswordAddOrEditActivity addForm(MainActivity m) throws Exception {
        shadowOf(m).clickMenuItem(R.id.menu_add);
        Host.idle();
        Activity e = Host.next();
        return (PasswordAddOrEditActivity) e;
    }

    static void add(MainActivity m, String name) throws Exception {
        PasswordAddOrEditActivity e = addForm(m);
        ActPwdAddAndEditBinding b = (ActPwdAddAndEditBinding) EntriesTest.bind(e);
        b.nameEdit.setText(name);
        b.passwordEdit.binding.passwordEdit.setText("pw-" + name);
        shadowOf(e).clickMenuItem(R.id.menu_save);
        Host.waitFor(e::isFinishing);
        assertTrue("form did not close: " + Host.texts(e), e.isFinishing());
        Host.idle();
    }

    static int accounts() {
        int n = 0;
        for (String db : RuntimeEnvironment.getApplication().databaseList())
            if (db.startsWith("keybox-") && !db.matches(".*-(wal|shm|journal)")) n++;
        return n;
    }

    static <T extends Fragment> T shown(Activity a, Class<T> cls) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments())
            if (cls.isInstance(f)) return cls.cast(f);
        return null;
    }

    static String message(DialogFragment f) {
        Dialog d = f.getDialog();
        return d == null || !d.isShowing() ? null : Host.texts(d.getWindow().getDecorView()).toString();
    }

    /** The dialog's OK, then the screen that it asked for (its class name), as the system starts it. */
    static Intent ok(DialogFragment f) throws Exception {
        ((AlertDialog) f.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The VIP state as the app's manager reads it from its store (null: an ordinary user). */
    static Object state() {
        return ((VipPurchaseManager) com.bumptech.glide.AppGlobals.g.getVipManager()).client.getVIPInfo();
    }
}
