/*
 * Checks both VIP gates for a non-VIP user. Registering a second account must raise the user-count
 * dialog and leave only one keybox database. After six entries are saved for the first account,
 * the seventh add opens no form, and the main screen shows the entry-count dialog instead. Each
 * dialog's OK must start ToBeVipActivity, and the VIP state stays null throughout.
 */
package com.peldefen.keybox;

import android.app.Activity;
import android.content.Intent;

import com.peldefen.keybox.vip.VipPassCntDlg;
import com.peldefen.keybox.vip.VipUserCntDlg;
import com.peldefen.keybox.vip.activity.ToBeVipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Gates of a non-VIP user: a second account, an entry past the code's limit; each dialog's OK leads to the VIP page. */
@RunWith(RobolectricTestRunner.class)
public class VipGatesTest {
    @Test
    public void nonVipMeetsUserAndPasswordCountDialogs() throws Exception {
        Accounts.register("alice", "secret12");
        Activity l = Accounts.register("bob", "secret12");
        VipUserCntDlg users = Vip.shown(l, VipUserCntDlg.class);
        String userMsg = Vip.message(users);
        Intent fromUsers = Vip.ok(users);

        MainActivity m = Vip.login("alice");
        // Six saves, each of which must close its form; the gate is met on the next add.
        for (int i = 1; i <= 6; i++) Vip.add(m, "site" + i);
        Activity form = Vip.addForm(m);
        VipPassCntDlg pass = Vip.shown(m, VipPassCntDlg.class);
        String passMsg = Vip.message(pass);
        Intent fromPass = Vip.ok(pass);
        System.out.println("second account -> " + userMsg + " OK -> " + fromUsers.getComponent().getShortClassName()
                + "; 7th entry -> form " + form + " dialog " + passMsg + " OK -> " + fromPass.getComponent().getShortClassName()
                + "; VIP state " + Vip.state());
        assertTrue(userMsg.contains("只能创建1个用户"));
        assertEquals(1, Vip.accounts());
        assertNull(form);
        // Vip.message gives null when the dialog is absent or hidden, so this proves the dialog is
        // showing before its text is checked.
        assertNotNull(passMsg);
        assertTrue(passMsg.contains("超过5条"));
        assertEquals(ToBeVipActivity.class.getName(), fromUsers.getComponent().getClassName());
        assertEquals(ToBeVipActivity.class.getName(), fromPass.getComponent().getClassName());
        assertNull(Vip.state());
    }
}
