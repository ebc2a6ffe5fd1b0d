/*
 * Exercises entry jobs from the main screen of a logged-in account under Robolectric: add, view,
 * edit, delete, search, groups, random passwords and the form's pickers. Every test begins with
 * main(), which registers and logs in, then drives screens with menu clicks and view taps through
 * Host. Results are read back two ways: from the home list as shown (listed) and from the Room
 * database (dbNames, dbPwd, group, groupNames), the latter through bg on a worker thread. Screens
 * started for a result are built by forResult and closed by back; the static pending intent links
 * the two, so each forResult must be followed by its back before the next. Bindings and private
 * fields are reached by reflection through field.
 */
package com.peldefen.keybox;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.peldefen.keybox.android.activities.PasswordAddOrEditActivity;
import com.peldefen.keybox.android.activities.PasswordViewActivity;
import com.peldefen.keybox.android.activities.ToolsActivity;
import com.peldefen.keybox.android.activities.sub.ChoosePwdActivity;
import com.peldefen.keybox.android.activities.sub.GroupChooseActivity;
import com.peldefen.keybox.android.activities.sub.GroupManageActivity;
import com.peldefen.keybox.android.activities.sub.SearchPwdActivity;
import com.peldefen.keybox.subact.databinding.ActMnemonicsBinding;
import com.peldefen.keybox.databinding.ActPwdAddAndEditBinding;
import com.peldefen.keybox.databinding.ActPwdViewBinding;
import com.peldefen.keybox.randpass.databinding.ActRandpassBinding;
import com.peldefen.keybox.databinding.ActToolsBinding;
import com.peldefen.keybox.databinding.ActUrlEditBinding;
import com.peldefen.keybox.databinding.FrgFoundBinding;
import com.peldefen.keybox.db.v2.beans.DbPwd;
import com.peldefen.keybox.fragments.FrgChoose;
import com.peldefen.keybox.fragments.FrgFound;
import com.peldefen.keybox.fragments.FrgHome;
import com.peldefen.keybox.fragments.FrgSearch;
import com.peldefen.keybox.form.KInputQaItemRow;
import com.peldefen.keybox.form.KInputSubPwdItemRow;
import com.peldefen.keybox.form.KMnemonicsEdit;
import com.peldefen.keybox.subact.frgs.SearchOrChooseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.data.model.DbSession;
import app.group.GroupItem;
import app.tree.TreeGroup;
import app.tree.TreeNode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Entry jobs from the main screen of a logged-in account: each as a user drives it. */
@RunWith(RobolectricTestRunner.class)
public class EntriesTest {

    /** Robolectric keeps statics from test to test; the app's start-up and its caches expect a new process. */
    @After
    public void endProcess() throws Exception {
        // Runs after every test so the next one starts with no logged-in account or cached state.
        Accounts.endProcess();
    }

    @Before
    public void newProcess() {
        // Both context statics must be set before main() registers an account.
        app.util.AppUtils.appContext = app.util.AppUtils.context = RuntimeEnvironment.getApplication();
    }

    // ---- the jobs ----

    @Test
    public void addShowsInListAndDatabase() throws Exception {
        MainActivity m = main();
        add(m, "mail", "erin@example.com", "Pw-123456");
        add(m, "bank", "erin01", "Bk-987654");
        List<String> db = dbNames(m), list = listed(m);
        System.out.println("add: db=" + db + " list=" + list);
        assertTrue(db.contains("mail") && db.contains("bank"));
        assertTrue(list.contains("mail") && list.contains("bank"));
    }

    @Test
    public void addRefusedPastFreeCount() throws Exception {
        MainActivity m = main();
        // Six entries are saved first, so the seventh add from the menu meets the limit.
        for (int i = 1; i <= 6; i++) add(m, "site" + i, "erin", "Pw-" + i + "23456");
        shadowOf(m).clickMenuItem(R.id.menu_add);
        Host.idle();
        Activity next = Host.next();
        List<String> dlg = Host.texts(Host.dialog().getWindow().getDecorView());
        System.out.println("add past the free count: db=" + dbNames(m).size() + " next=" + next + " dialog=" + dlg);
        // Null means no screen was started: the form never opened and only the dialog appeared.
        assertEquals(null, next);
        assertTrue(String.valueOf(dlg).contains("存储密码已超过5条"));
    }

    @Test
    public void viewShowsEntryAndCopiesPassword() throws Exception {
        MainActivity m = main();
        add(m, "mail", "erin@example.com", "Pw-123456");
        add(m, "bank", "erin01", "Bk-987654");
        PasswordViewActivity v = open(m, "bank");
        ActPwdViewBinding b = bind(v);
        // The copy control of the password row writes the password to the clipboard, read back
        // below.
        b.dispPassword.copyView.performClick();
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String clip = String.valueOf(cm.getPrimaryClip().getItemAt(0).getText());
        System.out.println("view: title=" + v.getTitle() + " acc=" + b.dispAccount.getAcc() + " copied=" + clip);
        assertEquals("erin01", b.dispAccount.getAcc());
        assertEquals("Bk-987654", clip);
    }

    @Test
    public void editSavesChangeAndRefusesEmptyName() throws Exception {
        MainActivity m = main();
        add(m, "mail", "erin@example.com", "Pw-123456");
        PasswordViewActivity v = open(m, "mail");
        PasswordAddOrEditActivity e = (PasswordAddOrEditActivity) menu(v, R.id.menu_edit);
        ActPwdAddAndEditBinding b = bind(e);
        // A name of only spaces must count as empty: the save is refused with the error and the
        // form stays open.
        b.nameEdit.setText("  ");
        shadowOf(e).clickMenuItem(R.id.menu_save);
        Host.idle();
        CharSequence err = b.nameEdit.editText.getError();
        boolean stayed = !e.isFinishing();
        assertEquals(e.getString(R.string.error_empty_name), String.valueOf(err));
        assertTrue(stayed);
        b.nameEdit.setText("mail box");
        shadowOf(e).clickMenuItem(R.id.menu_save);
        // The corrected save closes the form; waitFor blocks until it is finishing.
        Host.waitFor(e::isFinishing);
        List<String> db = dbNames(m), list = listed(m);
        System.out.println("edit: empty name refused with " + err + " (form stayed " + stayed + "); renamed: db=" + db + " list=" + list);
        // The single stored entry now carries the new name, not a second entry beside the old one.
        assertEquals(List.of("mail box"), db);
        assertTrue(list.contains("mail box"));
    }

    @Test
    public void subPasswordsQuestionsAndKeyShowAndOutlastRemarkEdit() throws Exception {
        MainActivity m = main();
        PasswordAddOrEditActivity e = Vip.addForm(m);
        ActPwdAddAndEditBinding b = bind(e);
        b.nameEdit.setText("bank");
        // Each pass adds one sub-password row and one question row; a newly added row is its
        // layout's last child.
        for (String[] r : new String[][]{{"取款密码", "Qk-1357"}, {"网银U盾", "Ud-2468"}}) {
            b.subpwdInput.binding.addNew.performClick();
            KInputSubPwdItemRow row = (KInputSubPwdItemRow) last(b.subpwdInput.binding.layout);
            row.setName(r[0]);
            row.setPassword(r[1]);
            b.qaInput.binding.kIdAddNew.performClick();
            KInputQaItemRow qa = (KInputQaItemRow) last(b.qaInput.binding.kIdLayout);
            qa.setQuestion("问" + r[0]);
            qa.setAnswer("答" + r[1]);
        }
        b.privateKeyEdit.setText("KEY-0xC0FFEE");
        save(e);
        List<String> shown = Host.texts(open(m, "bank"));
        // The entry is opened again and only its remark is edited, to check that the other fields
        // survive a save.
        PasswordAddOrEditActivity edit = (PasswordAddOrEditActivity) menu(open(m, "bank"), R.id.menu_edit);
        ((ActPwdAddAndEditBinding) bind(edit)).remarkEdit.setText("remark changed");
        save(edit);
        List<String> after = Host.texts(open(m, "bank"));
        System.out.println("entry view: " + shown + "\nafter remark edit: " + after);
        for (List<String> t : List.of(shown, after))
            for (String want : new String[]{"取款密码", "网银U盾", "问取款密码", "问网银U盾", "答Ud-2468", "答Qk-1357", "KEY-0xC0FFEE"})
                assertTrue(want + " not in " + t, String.join("|", t).contains(want));
        assertTrue(after.contains("remark changed"));
    }

    @Test
    public void untouchedFormLeavesWithoutAskingAndChangedExtrasAreAskedAndSaved() throws Exception {
        MainActivity m = main();
        add(m, "mail", "erin@example.com", "Pw-123456");
        List<String> backs = new ArrayList<>();
        // An add form left untouched must close on back without asking.
        backs.add(backOut(Vip.addForm(m)));
        PasswordAddOrEditActivity e = Vip.addForm(m);
        ActPwdAddAndEditBinding b = bind(e);
        b.nameEdit.setText("bank");
        b.subpwdInput.binding.addNew.performClick();
        ((KInputSubPwdItemRow) last(b.subpwdInput.binding.layout)).setName("取款密码");
        ((KInputSubPwdItemRow) last(b.subpwdInput.binding.layout)).setPassword("Qk-1357");
        b.qaInput.binding.kIdAddNew.performClick();
        ((KInputQaItemRow) last(b.qaInput.binding.kIdLayout)).setQuestion("问");
        ((KInputQaItemRow) last(b.qaInput.binding.kIdLayout)).setAnswer("答1");
        // Opens the account chooser for result, to link the form to the stored entry.
        b.thirdpartInput.binding.tipText.performClick();
        Host.idle();
        ActivityController<? extends Activity> cc = forResult(e);
        tap((FrgChoose) ((ChoosePwdActivity) cc.get()).getSupportFragmentManager().getFragments().get(0), "mail");
        back(e, cc);
        save(e);
        PasswordAddOrEditActivity edit = (PasswordAddOrEditActivity) menu(open(m, "bank"), R.id.menu_edit);
        // Saving an edit with no changes must not close the form; its dialog texts are kept and it
        // is dismissed.
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        Host.idle();
        String unchanged = AccountsTest.dialogTexts();
        Host.dialog().dismiss();
        // Back on that unchanged edit must also close at once.
        backs.add(backOut(edit));
        for (int i = 0; i < 3; i++) { // the sub-password, the question's answer, the linked account (its tap drops the link)
            edit = (PasswordAddOrEditActivity) menu(open(m, "bank"), R.id.menu_edit);
            b = bind(edit);
            if (i == 0) ((KInputSubPwdItemRow) last(b.subpwdInput.binding.layout)).setPassword("Qk-2468");
            else if (i == 1) ((KInputQaItemRow) last(b.qaInput.binding.kIdLayout)).setAnswer("答2");
            else b.thirdpartInput.binding.tipText.performClick();
            // After each single change, back must ask before leaving; the change is then saved, so
            // the next pass edits the saved state.
            backs.add(backOut(edit));
            save(edit);
        }
        int id = dbPwd(m, "bank").getId();
        DbSession s = session(m);
        // Read on a worker through bg; id comes from the stored entry.
        com.peldefen.keybox.db.v2.inner.room.auxbean.PwdAndAttached saved = bg(() -> s.database.getRoomDb().getQaDao().getPwdBundle(id));
        System.out.println("form: back untouched add, edit -> " + backs.subList(0, 2) + "; save untouched edit -> " + unchanged
                + "; back after a change -> " + backs.subList(2, 5) + "; saved " + saved.subPwds.get(0).getPassword() + " "
                + saved.qas.get(0).getAnswer() + " links " + saved.thirdParts.size());
        assertEquals(List.of("left", "left"), backs.subList(0, 2));
        assertTrue(unchanged, unchanged.contains("密码没有任何改动!"));
        for (String asked : backs.subList(2, 5)) assertTrue(asked, asked.contains(e.getString(R.string.tips_exit_edit)));
        // Expected after the loop: the new sub-password, the new answer and no links, since the
        // third pass's tap dropped the link.
        assertEquals(List.of("Qk-2468", "答2", 0), List.of(saved.subPwds.get(0).getPassword(), saved.qas.get(0).getAnswer(), saved.thirdParts.size()));
    }

    /** Back on the form: "left" when it closed, else what it asked (the question then dismissed). */
    static String backOut(PasswordAddOrEditActivity e) throws Exception {
        e.onBackPressed();
        Host.idle();
        // A finishing form means back closed it with no question.
        if (e.isFinishing()) return "left";
        String asked = AccountsTest.dialogTexts();
        // Dismissed so the open dialog does not stand in the way of the steps that follow.
        Host.dialog().dismiss();
        return asked;
    }

    static View last(android.view.ViewGroup g) {
        // The row just added, which the form appends at the end of its layout.
        return g.getChildAt(g.getChildCount() - 1);
    }

    @Test
    public void deleteAfterConfirm() throws Exception {
        MainActivity m = main();
        add(m, "mail", "erin@example.com", "Pw-123456");
        add(m, "bank", "erin01", "Bk-987654");
        PasswordViewActivity v = open(m, "mail");
        ActPwdViewBinding b = bind(v);
        b.delete.performClick();
        AlertDialog confirm = (AlertDialog) Host.dialog();
        // The positive button confirms; only then does the view screen delete and finish.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(v::isFinishing);
        List<String> db = dbNames(m), list = listed(m);
        System.out.println("delete: finishing=" + v.isFinishing() + " db=" + db + " list=" + list);
        // Only the second entry remains in the database.
        assertEquals(List.of("bank"), db);
        assertFalse(list.contains("mail"));
    }

    @Test
    public void searchByNameAndPinyin() throws Exception {
        MainActivity m = main();
        add(m, "mail", "erin@example.com", "Pw-123456");
        add(m, "银行", "erin01", "Bk-987654");
        shadowOf(m).clickMenuItem(R.id.menu_main_search);
        Host.idle();
        SearchPwdActivity s = (SearchPwdActivity) Host.next();
        FrgSearch f = (FrgSearch) s.getSupportFragmentManager().getFragments().get(0);
        // "mai" matches by name, "yh" must find the Chinese-named entry, and "zzzq" matches
        // nothing.
        List<String> byName = search(f, "mai"), byPinyin = search(f, "yh"), none = search(f, "zzzq");
        System.out.println("search: mai=" + byName + " yh=" + byPinyin + " zzzq=" + none);
        assertEquals(List.of("mail"), byName);
        assertEquals(List.of("银行"), byPinyin);
        assertTrue(none.isEmpty());
    }

    @Test
    public void groupsChooseCreateRenameDelete() throws Exception {
        MainActivity m = main();
        PasswordAddOrEditActivity e = Vip.addForm(m);
        ActPwdAddAndEditBinding b = bind(e);
        // create a group from the chooser and choose it for the entry
        b.groupChoose.findViewById(R.id.k_id_click_layout).performClick();
        Host.idle();
        ActivityController<? extends Activity> gc = forResult(e);
        GroupChooseActivity choose = (GroupChooseActivity) gc.get();
        choose.findViewById(R.id.id_add_layout).performClick();
        Host.idle();
        prompt("Games");
        RadioGroup rg = choose.findViewById(R.id.radio_group);
        int games = -1;
        for (int i = 0; i < rg.getChildCount(); i++)
            if ("Games".contentEquals(((android.widget.TextView) rg.getChildAt(i)).getText())) games = rg.getChildAt(i).getId();
        rg.check(games);
        // The chooser's result returns to the form, which should then show the chosen group.
        back(e, gc);
        String chosen = b.groupChoose.getText();
        b.nameEdit.setText("steam");
        save(e);
        // The group id is read from the stored entry and is used to find the group's row on the
        // manage screen.
        int gid = groupOf(m, "steam");
        String stored = group(m, gid);
        // manage: create Spare and rename Games to Play, save
        GroupManageActivity g = manage(m);
        g.findViewById(R.id.id_add_layout).performClick();
        Host.idle();
        prompt("Spare");
        // Tapping the group's name opens the rename prompt; Games becomes Play.
        row(g, gid).findViewById(R.id.k_id_content).performClick();
        Host.idle();
        prompt("Play");
        shadowOf(g).clickMenuItem(R.id.menu_save);
        Host.waitFor(g::isFinishing);
        List<String> afterEdit = groupNames(m);
        // manage again: delete Spare; Play still holds steam, so its delete is refused
        g = manage(m);
        int spare = -1;
        for (GroupItem it : g.groupManageView.getDatas()) if (it.name.equals("Spare")) spare = it.id;
        // The group still holds an entry, so its delete must be refused with a dialog whose texts
        // are kept.
        row(g, gid).findViewById(R.id.k_id_del).performClick();
        Host.idle();
        String refused = String.valueOf(Host.texts(Host.dialog().getWindow().getDecorView()));
        // The empty group is deleted, then the save commits all changes of this visit.
        row(g, spare).findViewById(R.id.k_id_del).performClick();
        shadowOf(g).clickMenuItem(R.id.menu_save);
        Host.waitFor(g::isFinishing);
        List<String> afterDelete = groupNames(m);
        System.out.println("groups: chosen " + chosen + ", steam stored in " + stored + "; after create+rename " + afterEdit + "; delete of Play refused " + refused + "; after delete " + afterDelete);
        assertEquals("Games", stored);
        assertTrue(afterEdit.contains("Spare") && afterEdit.contains("Play") && !afterEdit.contains("Games"));
        assertTrue(refused.contains("该分组下包含密码，不能删除!"));
        assertTrue(afterDelete.contains("Play") && !afterDelete.contains("Spare"));
        // The entry follows its group through the rename.
        assertEquals("Play", group(m, groupOf(m, "steam")));
    }

    @Test
    public void groupAddRefusedByLockedDatabaseIsNotTakenAsAdded() throws Exception {
        MainActivity m = main();
        PasswordAddOrEditActivity e = Vip.addForm(m);
        ((ActPwdAddAndEditBinding) bind(e)).groupChoose.findViewById(R.id.k_id_click_layout).performClick();
        Host.idle();
        GroupChooseActivity choose = (GroupChooseActivity) forResult(e).get();
        DbSession s = session(m);
        // another writer (another connection of the app) holds the database while the group is added
        SQLiteDatabase other = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath((String) field(s.database, "mDbName")).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // A non-exclusive transaction takes SQLite's write lock, so the app's insert of the group
        // cannot commit while it lasts.
        other.beginTransactionNonExclusive();
        choose.findViewById(R.id.id_add_layout).performClick();
        Host.idle();
        prompt("Games");
        android.app.Dialog asked = Host.dialog();
        // Waits until the prompt is replaced by the app's next dialog, its answer to the add.
        Host.waitFor(() -> Host.dialog() != asked);
        // The lock is released before reading, so groupNames sees what was committed.
        other.endTransaction();
        other.close();
        List<String> cached = new ArrayList<>();
        // The group list the app holds in memory, compared below with the database.
        for (Object gi : (List<?>) s.groupManager.target) cached.add(((app.model.GroupInfo) gi).name);
        // Empty when no new dialog appeared.
        String told = Host.dialog() == asked ? "" : String.valueOf(Host.texts(Host.dialog().getWindow().getDecorView()));
        List<String> stored = groupNames(m);
        System.out.println("group add on a locked database: told " + told + ", app's groups " + cached + ", stored " + stored);
        // Whether the add succeeds or fails, the app's cache and its message must agree with what
        // was stored.
        assertEquals(stored.contains("Games"), cached.contains("Games"));
        assertEquals(stored.contains("Games"), told.contains("添加成功"));
    }

    static GroupManageActivity manage(MainActivity m) throws Exception {
        GroupManageActivity g = (GroupManageActivity) Host.start(new Intent(m, GroupManageActivity.class));
        RecyclerView rv = g.groupManageView.adapter.getRecyclerView();
        // Exact measure specs of 1080x5000 make the list lay out tall enough for every group row
        // to get a view holder, which row() relies on.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return g;
    }

    @Test
    public void groupRenamedOnManageScreenShowsNewName() throws Exception {
        GroupManageActivity g = manage(main());
        g.findViewById(R.id.id_add_layout).performClick();
        Host.idle();
        prompt("Spare");
        // Lays the list out again so the newly added row has a holder.
        LogoTest.layout(g.groupManageView);
        int spare = -1;
        for (GroupItem it : g.groupManageView.getDatas()) if (it.name.equals("Spare")) spare = it.id;
        row(g, spare).findViewById(R.id.k_id_content).performClick();
        Host.idle();
        prompt("Play");
        LogoTest.layout(g.groupManageView);
        // The same row, laid out after the rename, must show the new name.
        CharSequence shown = ((android.widget.TextView) row(g, spare).findViewById(R.id.k_id_content)).getText();
        System.out.println("group renamed Spare -> Play: row shows " + shown);
        assertEquals("Play", String.valueOf(shown));
    }

    /** The row of the group with this id on the manage screen. */
    static View row(GroupManageActivity g, int id) {
        List<GroupItem> items = g.groupManageView.getDatas();
        RecyclerView rv = g.groupManageView.adapter.getRecyclerView();
        for (int i = 0; i < items.size(); i++)
            if (items.get(i).id == id) return rv.findViewHolderForAdapterPosition(i).itemView;
        // Thrown when no item has this id.
        throw new AssertionError("no group row " + id);
    }

    @Test
    public void randomPasswordsFollowRules() throws Exception {
        MainActivity m = main();
        ActToolsBinding tb = tools(m);
        tb.cbNum.setChecked(true);
        tb.cbLower.setChecked(false);
        tb.cbUpper.setChecked(false);
        tb.cbSpecial.setChecked(false);
        // Digits only and length 12, so the result must be 12 digits.
        tb.etPassLen.setText("12");
        tb.btnGenPass.performClick();
        String tool = tb.txtPassGened.getText().toString();
        // the rule screen from the edit form's generate button
        m.navigator.tabController.showFragment(0);
        PasswordAddOrEditActivity e = Vip.addForm(m);
        ActPwdAddAndEditBinding b = bind(e);
        b.passwordEdit.binding.btnRand.performClick();
        Host.idle();
        ActivityController<? extends Activity> rc = forResult(e);
        ActRandpassBinding rb = bind(rc.get());
        rb.upperCheck.setChecked(true);
        rb.numCheck.setChecked(false);
        rb.lowerCheck.setChecked(false);
        // Uppercase only and length 20 on the rule screen.
        rb.passLenEdit.setText("20");
        rb.genPassButton.performClick();
        // Apply sets the rule screen's result; back then delivers it to the form.
        rb.applyButton.performClick();
        back(e, rc);
        String form = b.passwordEdit.getText();
        System.out.println("random: tool=" + tool + " form=" + form + " rule=" + b.passwordEdit.getRandPassConfig());
        assertTrue(tool.matches("[0-9]{12}"));
        assertTrue(form.matches("[A-Z]{20}"));
    }

    /** The stand-alone tool from the Found tab. */
    static ActToolsBinding tools(MainActivity m) throws Exception {
        // Index 1 of the tab controller's fragments is the Found tab, which must be shown before
        // its tools button is tapped.
        FrgFound found = (FrgFound) ((List<?>) m.navigator.tabController.fragments).get(1);
        m.navigator.tabController.showFragment(1);
        Host.idle();
        ((FrgFoundBinding) fragBind(found)).idTools.performClick();
        return bind((ToolsActivity) Host.next());
    }

    @Test
    public void randomPasswordAsLongAsItsTypesWithSymbols() throws Exception {
        ActToolsBinding tb = tools(main());
        tb.cbNum.setChecked(true);
        tb.cbLower.setChecked(true);
        tb.cbUpper.setChecked(true);
        tb.cbSpecial.setChecked(true);
        tb.etPassLen.setText("3");
        tb.btnGenPass.performClick();
        String tool = tb.txtPassGened.getText().toString();
        // With four types and length 3, the result must still hold a digit, a lowercase and an
        // uppercase letter in exactly three characters.
        assertTrue(tool, tool.matches("(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z]).{3}"));
    }

    @Test
    public void mnemonicsUrlAndLinkInsideForm() throws Exception {
        MainActivity m = main();
        add(m, "mail", "erin@example.com", "Pw-123456");
        PasswordAddOrEditActivity e = Vip.addForm(m);
        ActPwdAddAndEditBinding b = bind(e);
        b.nameEdit.setText("wallet");
        // mnemonics
        b.mnemonicsChoose.findViewById(R.id.k_id_click_layout).performClick();
        Host.idle();
        ActivityController<? extends Activity> mc = forResult(e);
        ActMnemonicsBinding mb = bind(mc.get());
        String[] words = "apple baby cake door east fish gold hill iron jump king lamp".split(" ");
        // The twelve words fill the first twelve cells of the mnemonic grid.
        for (int i = 0; i < words.length; i++) ((KMnemonicsEdit) mb.mnemonicGrid.getChildAt(i)).setText(words[i]);
        mb.okButton.performClick();
        back(e, mc);
        // url
        b.urlChoose.findViewById(R.id.k_id_click_layout).performClick();
        Host.idle();
        ActivityController<? extends Activity> uc = forResult(e);
        ActUrlEditBinding ub = bind(uc.get());
        ub.urlText.setText("example.com/login?next=1");
        ub.verifyHttp.performClick();
        ub.verifyArg.performClick();
        ub.ok.performClick();
        back(e, uc);
        // third-party login linked to the stored entry
        b.thirdpartInput.binding.tipText.performClick();
        Host.idle();
        ActivityController<? extends Activity> cc = forResult(e);
        ChoosePwdActivity cp = (ChoosePwdActivity) cc.get();
        FrgChoose fc = (FrgChoose) cp.getSupportFragmentManager().getFragments().get(0);
        tap(fc, "mail");
        back(e, cc);
        save(e);
        DbPwd w = dbPwd(m, "wallet");
        DbSession ss = session(m);
        List<com.peldefen.keybox.db.v2.beans.DbThirdPart> links = bg(() -> ss.database.getRoomDb().getQaDao().getPwdBundle(w.getId())).thirdParts;
        // Null when the entry has no third-party link.
        Integer linkId = links.isEmpty() ? null : links.get(0).getLinkId();
        System.out.println("form pickers: mnemonics=" + w.getMnemonics() + " url=" + w.getUrl() + " link to id " + linkId + " (mail is " + dbPwd(m, "mail").getId() + ")");
        assertEquals("https://example.com/login", w.getUrl());
        assertTrue(w.getMnemonics().contains("lamp"));
        // The link must point at the id of the entry picked in the chooser.
        assertEquals(dbPwd(m, "mail").getId(), linkId);
    }

    // ---- driving helpers ----

    static MainActivity main() throws Exception {
        // Registers and logs in the same account each time; endProcess removes it between tests.
        Accounts.register("erin", "secret12");
        Activity m = Accounts.login("erin", "secret12");
        // Login must land on the main screen, or the casts below fail.
        assertEquals(MainActivity.class, m.getClass());
        Host.idle();
        return (MainActivity) m;
    }

    /** Main menu add, the form filled, saved. */
    static void add(MainActivity m, String name, String acc, String pwd) throws Exception {
        PasswordAddOrEditActivity e = Vip.addForm(m);
        ActPwdAddAndEditBinding b = bind(e);
        b.nameEdit.setText(name);
        b.accountEdit.setAcc(acc);
        // The password is set on the inner EditText of the password field's binding.
        b.passwordEdit.binding.passwordEdit.setText(pwd);
        b.remarkEdit.setText("note of " + name);
        save(e);
    }

    static void save(PasswordAddOrEditActivity e) throws Exception {
        shadowOf(e).clickMenuItem(R.id.menu_save);
        // Waits for the form to finish; the assert then reports the form's texts, such as a
        // validation error, if it stayed.
        Host.waitFor(e::isFinishing);
        assertTrue("form did not close: " + Host.texts(e), e.isFinishing());
        Host.idle();
    }

    /** The home list as shown: the names of the entries under every group. */
    static List<String> listed(MainActivity m) throws Exception {
        FrgHome h = home(m);
        // Snapshots the adapter's groups and refresh flag before onStart, which reloads the list.
        Object before = h.adapter.groups;
        boolean reload = h.needsRefresh;
        h.onStart();
        // When a reload was pending, waits until the adapter's groups object is replaced;
        // otherwise returns at once.
        Host.waitFor(() -> !reload || h.adapter.groups != before);
        return names(h);
    }

    static FrgHome home(MainActivity m) {
        return (FrgHome) ((List<?>) m.navigator.tabController.fragments).get(0);
    }

    static List<String> names(SearchOrChooseFragment f) {
        List<String> out = new ArrayList<>();
        for (Object g : f.adapter.groups)
            if (((TreeGroup) g).children != null) for (TreeNode n : ((TreeGroup) g).children) out.add(n.name);
        return out;
    }

    static List<String> search(SearchOrChooseFragment f, String term) throws Exception {
        // Feeds the term as if typed; names then reads the filtered adapter.
        f.searchListener.onQueryTextChange(term);
        Host.idle();
        return names(f);
    }

    /** Taps the row of the named entry, as the list's row click does. */
    static void tap(SearchOrChooseFragment f, String name) throws Exception {
        List<?> groups = f.adapter.groups;
        for (int g = 0; g < groups.size(); g++) {
            TreeNode[] cs = ((TreeGroup) groups.get(g)).children;
            for (int c = 0; cs != null && c < cs.length; c++)
                if (name.equals(cs[c].name)) {
                    // Builds the row through the adapter's getChildView and clicks it, so the
                    // adapter's own click handling runs.
                    View row = f.adapter.getChildView(g, c, false, null, f.adapter.listView);
                    row.performClick();
                    Host.idle();
                    return;
                }
        }
        throw new AssertionError("not listed: " + name);
    }

    static PasswordViewActivity open(MainActivity m, String name) throws Exception {
        // Refreshes the home list first, so the entry just saved can be found and tapped.
        listed(m);
        tap(home(m), name);
        return (PasswordViewActivity) Host.next();
    }

    static Activity menu(Activity a, int id) throws Exception {
        shadowOf(a).clickMenuItem(id);
        Host.idle();
        // The activity the menu item started, or null when none was started.
        return Host.next();
    }

    static void prompt(String text) throws Exception {
        AlertDialog d = (AlertDialog) Host.dialog();
        ((EditText) d.findViewById(R.id.et)).setText(text);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
    }

    /** The screen a form started for a result (the newest start; older ones are dropped). */
    static ActivityController<? extends Activity> forResult(Activity from) throws Exception {
        ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
        // Fails fast when the form started nothing for result.
        assertNotNull("nothing started for result", r);
        while (shadowOf(from).getNextStartedActivityForResult() != null) ;
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // Kept for back, which passes it to receiveResult as the request.
        pending = r.intent;
        return Accounts.build(r.intent);
    }

    private static Intent pending;

    /** The picked screen closed: its result goes back to the form. */
    static void back(Activity to, ActivityController<? extends Activity> c) throws Exception {
        Activity a = c.get();
        Host.waitFor(a::isFinishing);
        // Hands the closed screen's result code and data back to the form, as the system does for
        // startActivityForResult.
        shadowOf(to).receiveResult(pending, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        Host.idle();
    }

    // ---- reading back ----

    static DbSession session(Activity a) throws Exception {
        // The database session the app holds for this activity; all database reads go through it.
        return com.bumptech.glide.AppGlobals.getSession(a);
    }

    /** The app's database refuses the main thread: reads go through a worker, as the app's own tasks do. */
    static <T> T bg(java.util.concurrent.Callable<T> c) throws Exception {
        // A new single-thread executor per call, shut down in finally. A failure in the callable
        // surfaces from get() as an ExecutionException.
        java.util.concurrent.ExecutorService ex = java.util.concurrent.Executors.newSingleThreadExecutor();
        try {
            return ex.submit(c).get();
        } finally {
            ex.shutdown();
        }
    }

    static List<DbPwd> dbPwds(Activity a) throws Exception {
        DbSession s = session(a);
        List<DbPwd> out = new ArrayList<>();
        // Flattens every group's entries into one list.
        for (Object gp : bg(() -> s.database.getRoomDb().getQaDao().getGroupsWithPwds()))
            out.addAll(((com.peldefen.keybox.db.v2.inner.room.auxbean.GroupAndPwd) gp).passwords);
        return out;
    }

    static List<String> dbNames(Activity a) throws Exception {
        List<String> out = new ArrayList<>();
        for (DbPwd p : dbPwds(a)) out.add(p.getName());
        return out;
    }

    static DbPwd dbPwd(Activity a, String name) throws Exception {
        for (DbPwd p : dbPwds(a)) if (name.equals(p.getName())) return p;
        // Thrown when no stored entry has that name.
        throw new AssertionError("not stored: " + name);
    }

    static int groupOf(Activity a, String name) throws Exception {
        return dbPwd(a, name).getGroupId();
    }

    static String group(Activity a, int id) throws Exception {
        DbSession s = session(a);
        for (Object g : bg(() -> s.database.getRoomDb().getPwdDao().getAllGroups()))
            if (((com.peldefen.keybox.db.v2.beans.DbPwdGroup) g).id == id) return ((com.peldefen.keybox.db.v2.beans.DbPwdGroup) g).name;
        // Null when no group has that id.
        return null;
    }

    static List<String> groupNames(Activity a) throws Exception {
        DbSession s = session(a);
        List<String> out = new ArrayList<>();
        for (Object g : bg(() -> s.database.getRoomDb().getPwdDao().getAllGroups()))
            out.add(((com.peldefen.keybox.db.v2.beans.DbPwdGroup) g).name);
        return out;
    }

    @SuppressWarnings("unchecked")
    static <T> T bind(Activity a) throws Exception {
        // Reads the private field mBind; the caller's target type picks the cast, so a wrong type
        // fails at the assignment.
        return (T) field(a, "mBind");
    }

    static Object fragBind(androidx.fragment.app.Fragment f) throws Exception {
        return field(f, "binding");
    }

    static Object field(Object o, String name) throws Exception {
        // Walks up from the runtime class, so private fields declared in superclasses are found
        // too; the nearest declaration wins.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new AssertionError("no " + name + " in " + o.getClass());
    }
}
