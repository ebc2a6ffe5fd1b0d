/*
 * Screen for creating a new password entry, or for editing the one passed in the "password" intent
 * extra. onCreate fills the form from that entry or, without one, loads the group named by the
 * "group_id" extra. Chooser fields open sub-screens through activityResult, or open a dialog, and
 * write the results back into their KWithLabelChoose views. The save menu item validates fields in
 * a fixed order, stops at the first failure, then builds a PasswordEntry from the views and hands
 * it to SaveTask. A GroupChangeEvent refreshes the selected group from AppData.
 */
package com.peldefen.keybox.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;

import callbacks.SaveErrorCallback;
import callbacks.SaveSuccessCallback;
import callbacks.SaveTask;

import com.peldefen.keybox.R;
import com.peldefen.keybox.databinding.ActPwdAddAndEditBinding;
import com.peldefen.keybox.form.KAccountEdit;
import com.peldefen.keybox.form.KInputQaItemFrame;
import com.peldefen.keybox.form.KInputSubPwdItemFrame;
import com.peldefen.keybox.form.KInputThirdPart;
import com.peldefen.keybox.form.KWithLabelChoose;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.subact.ChoosePwdActivity;
import com.peldefen.keybox.subact.MnemonicsEditActivity;
import com.peldefen.keybox.subact.PtnPasswordActivity;
import com.peldefen.keybox.ui.dlgs.FpPwdChooseDlg;
import com.peldefen.keybox.ui.views.QaInputViewWrapper;
import com.peldefen.keybox.ui.views.SubpwdInputViewWrapper;
import com.mindorks.nybus.annotation.Subscribe;
import com.mindorks.nybus.thread.NYThread;

import common.AsyncTasks;
import common.ErrorReporter;
import common.ToolbarHelper;

import data.AppData;

import defaults.ActivityHelper;

import entity.AccountEntry;
import entity.GroupEntry;
import entity.PasswordEntry;
import entity.PasswordSubItem;

import errors.DataException;

import events.GroupChangeEvent;

import functions.ActionRunner;
import functions.ValueConsumer;

import helpers.AccountLabels;
import helpers.GroupLookup;

import me.jzn.framework.baseui.BaseDlgfrg;
import me.jzn.framework.baseui.dlgs.Confirm2Dlgfrg;
import me.jzn.frwext.rx.RxActivityResult;

import menus.MenuRes;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import text.StringUtil;
import text.TextEmptyChecks;

import utils.LayoutInflater2;

/**
 * 通用界面，用户可能需要在很多情况下添加一个密码；编辑一个密码。
 * 在此完成所有需求。
 * <p/>
 */
@MenuRes(R.menu.menu_save)
public class PasswordAddAndEditActivity extends CommToolbarActivity<ActPwdAddAndEditBinding> implements
        View.OnClickListener {
    public static final Logger logger = LoggerFactory.getLogger(PasswordAddAndEditActivity.class);
    /**
     * The three choosers are assigned in onCreate from the binding views; each holds both the
     * label shown and the value that save reads back.
     */
    public KWithLabelChoose<GroupEntry> groupChooser;
    public KWithLabelChoose<AccountEntry> accountChooser;
    public KWithLabelChoose<String[]> mnemonicsChooser;
    /**
     * Created in onCreate; every chooser sub-screen is launched through it.
     */
    public RxActivityResult activityResult;

    public final void setMnemonics(String[] words) {
        // The label joins the words with single spaces, so {"apple","tree"} shows "apple tree";
        // when TextEmptyChecks reports the array empty, the label is null but the array is still
        // stored as the value.
        String label = TextEmptyChecks.isEmpty(words) ? null : TextUtils.join(" ", words);
        mnemonicsChooser.setData(new KWithLabelChoose.Data(label, words));
    }

    /**
     * 加载组信息
     */
    public final void loadGroup(int group_id) {
        try {
            GroupEntry groupEntry = null;
            // A negative id, such as the -1 default of the "group_id" extra, uses
            // GroupLookup.get(1); any other id is looked up in AppData. A null group clears the
            // chooser, and a DataException is reported instead of thrown, so onCreate goes on.
            if (group_id < 0) {
                groupEntry = GroupLookup.get(1);
            } else {
                groupEntry = AppData.getInstance().getGroup(group_id);
            }
            KWithLabelChoose.Data groupData = groupEntry == null ? null : new KWithLabelChoose.Data(groupEntry.name, groupEntry);
            groupChooser.setData(groupData);
        } catch (DataException e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back is intercepted: the superclass back handling runs only from the dialog's OK
        // callback, so cancelling keeps the form and its unsaved input.
        String tips = LayoutInflater2.getString(R.string.tips_exit_edit);
        Confirm2Dlgfrg dlgfrg = new Confirm2Dlgfrg();
        dlgfrg.onOk = new BaseDlgfrg.OkCallback() {
            @Override
            public void onOk() {
                PasswordAddAndEditActivity.super.onBackPressed();
            }
        };
        dlgfrg.onCancel = null;
        dlgfrg.cancelable = true;
        dlgfrg.title = null;
        dlgfrg.message = tips;
        dlgfrg.okText = null;
        dlgfrg.cancelText = null;
        dlgfrg.show(this);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.group) {
            // The picker gets the current group id, or -1 when none is chosen; the id it returns
            // is looked up in AppData and shown. Launch errors go to ErrorHandler.
            GroupEntry group = groupChooser.getValue();
            int selectedGroupId = group == null ? -1 : group.id;
            activityResult
                    .launch(selectedGroupId, new GroupChooseActivity.ActiviyResult())
                    .subscribe(new ValueConsumer<Integer>() {
                           @Override
                           public void accept(Integer groupId) throws DataException {
                               GroupEntry group = AppData.getInstance().getGroup(groupId);
                               groupChooser.setData(new KWithLabelChoose.Data(group.name, group));
                           }
                       }
                            , new ErrorHandler()
                            , ActivityHelper.EMPTY_ACTION);
        } else if (v == binding.fpAccount) {
            BaseDlgfrg.ResultCallback<AccountEntry> callback = new BaseDlgfrg.ResultCallback<AccountEntry>() {
                @Override
                public void onDlgResult(AccountEntry account) {
                    // The dialog may return null, which clears the chooser; otherwise
                    // AccountLabels.format supplies the label.
                    if (account == null) {
                        accountChooser.setData(null);
                    } else {
                        accountChooser.setData(new KWithLabelChoose.Data(AccountLabels.format(account), account));
                    }
                }
            };
            FpPwdChooseDlg dlg = new FpPwdChooseDlg();
            dlg.callback = callback;
            dlg.show(this);
        } else if (v == binding.ptnInput) {
            // Unlike the other launches, the third callback here is not EMPTY_ACTION: it sets the
            // pattern field to null.
            activityResult
                    .launch(null, new PtnPasswordActivity.ActiviyResult())
                    .subscribe(new ValueConsumer<String>() {
                           @Override
                           public void accept(String ptn) {
                               binding.ptnInput.setData(ptn);
                           }
                       }
                            , AsyncTasks.ON_ERROR
                            , new ActionRunner() {
                               @Override
                               public void run() {
                                   binding.ptnInput.setData(null);
                               }
                           }
                    );

        } else if (v == binding.mnemonics) {
            // The current words are passed in, so the editor starts from them; the returned array
            // goes through setMnemonics, which updates both the label and the value.
            activityResult
                    .launch(mnemonicsChooser.getValue(), new MnemonicsEditActivity.ActiviyResult())
                    .subscribe(new ValueConsumer<String[]>() {
                           @Override
                           public void accept(String[] words) {
                               setMnemonics(words);
                           }
                       }
                            , AsyncTasks.ON_ERROR
                            , ActivityHelper.EMPTY_ACTION);
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityResult = RxActivityResult.create(this);
        groupChooser = (KWithLabelChoose) binding.group;
        accountChooser = binding.fpAccount;
        mnemonicsChooser = binding.mnemonics;

        // A non-null entry means edit mode; the same extra is read again at save time to copy its
        // id.
        PasswordEntry editedItem = (PasswordEntry) getIntent().getSerializableExtra("password");
        if (editedItem != null) {
            setTitle(R.string.title_edit_pass);
            loadGroup(editedItem.groupId);
            binding.nameInput.setText(editedItem.name);
            binding.logo.setLogo(editedItem.logo);
            binding.accInfo.setAcc(editedItem.acc);
            binding.accInfo.setPhone(editedItem.phone);
            binding.accInfo.setEmail(editedItem.email);
            binding.passInput.setData(editedItem.password);
            AccountEntry accountEntry = editedItem.fpAccount;
            KWithLabelChoose.Data accountData = accountEntry == null ? null : new KWithLabelChoose.Data(AccountLabels.format(accountEntry), accountEntry);
            this.accountChooser.setData(accountData);
            binding.extraInput.setText(editedItem.extraInfo);
            binding.remarkInput.setText(editedItem.remark);
            setMnemonics(editedItem.mnemonics);
            binding.qaInput.setData(editedItem.qas);
            binding.subpwdInput.setData(editedItem.subPwds);
            // Only the first third-party item is shown; with none, the field gets null.
            binding.thirdpartInput.setData(TextEmptyChecks.isEmpty(editedItem.thirdParts) ? null : editedItem.thirdParts[0]);
            binding.ptnInput.setData(editedItem.ptn);
        } else {
            setTitle(R.string.title_add_pass);
            int groupId = getIntent().getIntExtra("group_id", -1);
            loadGroup(groupId);
        }
        binding.group.setOnClickListener(this);
        binding.fpAccount.setOnClickListener(this);
        binding.ptnInput.setOnClickListener(this);
        binding.mnemonics.setOnClickListener(this);
        // Final so the Runnable can capture it; null when adding. It is handed to the password
        // chooser as its input.
        final Integer passwordId = editedItem == null ? null : editedItem.id;
        binding.thirdpartInput.setHowToChoosePwdAction(new Runnable() {
            @Override
            public void run() {
                activityResult
                        .launch(passwordId, new ChoosePwdActivity.ActiviyResult())
                        .subscribe(new ValueConsumer<PasswordEntry>() {
                               @Override
                               public void accept(PasswordEntry v) {
                                   // The chosen password is stored only as a reference by id, and
                                   // none of its fields are copied.
                                   PasswordSubItem item = new PasswordSubItem();
                                   item.refPasswordId = v.id;
                                   binding.thirdpartInput.setData(item);
                               }
                           }
                                , ActivityHelper.ON_ERROR
                                , ActivityHelper.EMPTY_ACTION
                        );
            }
        });
    }

    /**
     * Runs on the main thread, as the annotation requests. With no group chosen, nothing happens;
     * otherwise the group is reloaded by id so the label follows AppData, and if the group is
     * gone, the group with id 1 is shown.
     */
    @Subscribe(threadType = NYThread.MAIN)
    public void onGroupChangeEvent(GroupChangeEvent e) {
        GroupEntry current = groupChooser.getValue();
        if (current == null) {
            return;
        }
        int selectedId = current.id;
        try {
            GroupEntry group = AppData.getInstance().getGroup(selectedId);
            if (group == null) {
                group = AppData.getInstance().getGroup(1);
            }
            KWithLabelChoose.Data groupData = new KWithLabelChoose.Data<>(group.name, group);
            groupChooser.setData(groupData);
        } catch (DataException e1) {
            ErrorReporter.report(e1);
        }
    }

    /**
     * Save runs its checks in this order: name, phone, email, question rows, sub-password rows,
     * third-party pair, group. The first failure returns without saving.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            CharSequence name0 = binding.nameInput.getText();
            String name = StringUtil.trimToNull(name0);
            // A null name after trimming stops the save and sets an error on the name field.
            if (name == null) {
                binding.nameInput.setError(R.string.error_empty_name);
                return super.onOptionsItemSelected(item);
            }
            KAccountEdit accInfoEdit = binding.accInfo;
            String phone = accInfoEdit.getPhone();
            String email = accInfoEdit.getEmail();
            boolean ok = true;
            // A phone, when given, must be 11 digits: a 1, one digit from 3 to 9, then nine more,
            // as in 13812345678. On failure, focus moves to the phone input.
            if (!TextEmptyChecks.isEmpty(phone)) {
                ok = phone.matches("^1[3456789]\\d{9}$");
                if (!ok) {
                    ToolbarHelper.focus(accInfoEdit.phoneInput);
                }
            }
            if (ok && !TextEmptyChecks.isEmpty(email)) {
                ok = email.matches("^\\w+@(\\w+\\.)*\\w+$");
                if (!ok) {
                    ToolbarHelper.focus(accInfoEdit.emailInput);
                }
            }
            if (!ok) {
                return super.onOptionsItemSelected(item);
            }
            // 第一个子视图之后的每一项都要校验
            QaInputViewWrapper qaInputViewWrapper = binding.qaInput;
            int qaCount = qaInputViewWrapper.content.container.getChildCount();
            // Stops at the first row whose validate returns false.
            for (int idx = 1; idx < qaCount; idx++) {
                if (!((KInputQaItemFrame) qaInputViewWrapper.content.container.getChildAt(idx)).validate()) {
                    ok = false;
                    break;
                }
            }
            if (!ok) {
                return super.onOptionsItemSelected(item);
            }
            SubpwdInputViewWrapper subpwdInputViewWrapper = binding.subpwdInput;
            int subpwdCount = subpwdInputViewWrapper.content.container.getChildCount();
            // Same check as the question rows: the first child is skipped, and the loop stops at
            // the first failing row.
            for (int idx = 1; idx < subpwdCount; idx++) {
                if (!((KInputSubPwdItemFrame) subpwdInputViewWrapper.content.container.getChildAt(idx)).validate()) {
                    ok = false;
                    break;
                }
            }
            if (!ok) {
                return super.onOptionsItemSelected(item);
            }
            KInputThirdPart thirdpart = binding.thirdpartInput.content.thirdPart;
            // 未引用已有密码时，第三方账号与密码须同时填写或同时为空
            if (thirdpart.refPassword == null) {
                String thirdAcc = thirdpart.accInput.getText();
                String thirdPass = thirdpart.passInput.getData();
                boolean accEmpty = TextEmptyChecks.isEmpty(thirdAcc);
                // The XOR is true when exactly one of the pair is empty: an account without a
                // password marks the password field, and a password without an account marks the
                // account field.
                if (TextEmptyChecks.isEmpty(thirdPass) ^ accEmpty) {
                    if (TextEmptyChecks.isEmpty(thirdAcc)) {
                        thirdpart.accInput.setError(R.string.error_empty_thirdpart_acc);
                        ToolbarHelper.focus(thirdpart.accInput.editText);
                    } else {
                        thirdpart.passInput.setError(R.string.error_empty_thirdpart_pass);
                        ToolbarHelper.focus(thirdpart.passInput.editText);
                    }
                    ok = false;
                }
            }
            if (!ok) {
                return super.onOptionsItemSelected(item);
            }
            GroupEntry selectedGroup = groupChooser.getValue();
            // With no group selected, the group picker is opened instead of saving.
            if (selectedGroup == null) {
                onClick(binding.group);
                return super.onOptionsItemSelected(item);
            }
            // Values are copied straight from the views; remark and extra info are trimmed to
            // null, and thirdParts stays unset when the third-party input returns null.
            PasswordEntry e = new PasswordEntry();
            e.groupId = selectedGroup.id;
            e.name = name;
            e.logo = binding.logo.getValue();
            e.acc = binding.accInfo.getAcc();
            e.phone = binding.accInfo.getPhone();
            e.email = binding.accInfo.getEmail();
            e.password = binding.passInput.getData();
            e.ptn = binding.ptnInput.getData();
            e.fpAccount = accountChooser.getValue();
            e.mnemonics = mnemonicsChooser.getValue();
            e.remark = StringUtil.trimToNull(binding.remarkInput.getText());
            e.qas = binding.qaInput.getData();
            e.subPwds = binding.subpwdInput.getData();
            PasswordSubItem thirdPartData = binding.thirdpartInput.getData();
            if (thirdPartData != null) {
                e.thirdParts = new PasswordSubItem[]{thirdPartData};
            }
            e.extraInfo = StringUtil.trimToNull(binding.extraInput.getText());
            //update or add
            PasswordEntry editedItem = (PasswordEntry) getIntent().getSerializableExtra("password");
            if (editedItem != null) {
                e.id = editedItem.id;
            }
            // mode is 3 when the entry got an id from the edited item and 1 for a new one;
            // SaveSuccessCallback receives it.
            int mode = e.id != null ? 3 : 1;
            SaveTask task = new SaveTask(e);
            // SaveTask runs through AsyncTasks.execute with this activity; both the success and
            // the error callback are also built with this activity.
            AsyncTasks.execute(this, task).subscribe(new SaveSuccessCallback(this, mode)
                    , new SaveErrorCallback(this));
        }
        // Menu items other than save fall straight through to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
