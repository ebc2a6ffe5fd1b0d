/*
 * Shows the current account's name and lets the user rename it. onCreate and each tap on the name
 * look up the current Account through the AccountContext from ServiceLocator. The tap opens a
 * prompt whose checked input runs RenameAccountTask through AsyncTasks. On success the name view
 * is updated, the route hub activity is started with the new name and this screen finishes; on
 * failure a toast or an error report is chosen by exception type.
 */
package com.peldefen.keybox.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import c2.DuplicateAccountException;

import c3.FormViewUtils;

import c5.Account;

import com.peldefen.keybox.databinding.ActAccountSettingsBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;

import f1.AppData;

import f5.StringUtil;

import l5.DataException;

import m2.ServiceLocator;

import me.jzn.framework.baseui.BaseActivity;
import me.jzn.framework.baseui.dlgs.PromptDlgfrg;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import q5.AsyncTasks;
import q5.ErrorReporter;

import s2.AccountContext;

import y4.ActivityNavigator;

import z3.ActionRunner;
import z3.ValueConsumer;

public class AccountSettingsActivity extends CommToolbarActivity<ActAccountSettingsBinding> implements View.OnClickListener
{
    /**
     * Used only to log rename failures that are neither a duplicate name nor a DataException.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(AccountSettingsActivity.class);

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ActivityNavigator.setClickListeners(this, binding.accountName);

        try {
            AccountContext accountManager = (AccountContext) ServiceLocator.accountProvider.get();
            Account account = accountManager.getCurrentAccount();
            String curName = account.name;
            // The title is set only after the account loads, so a DataException leaves both the
            // title and the name unset and only reports the error.
            setTitle("个人信息");
            binding.accountName.setText(curName);
        }
        catch (DataException e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == binding.accountName) {
            try {
                AccountContext accountManager = (AccountContext) ServiceLocator.accountProvider.get();
                // The account is read again on each tap, so the dialog compares against the name
                // in force at that moment, not the one shown at onCreate.
                Account current = accountManager.getCurrentAccount();
                PromptDlgfrg dlg = createRenameDialog(current);
                dlg.show(this);
            }
            catch (DataException e) {
                ErrorReporter.report(e);
            }
        }
    }

    public final PromptDlgfrg createRenameDialog(final Account oldAccount)
    {
        String title = "现名字:" + oldAccount.name;
        PromptDlgfrg.OnInputListener listener = new PromptDlgfrg.OnInputListener()
        {
            @Override
            public void onInput(String s)
            {
                // Input that StringUtil.emptyToNull turns into null closes the dialog with no
                // change. A name equal to the old one, compared exactly and case-sensitively by
                // String.equals, shows a toast and starts no task.
                final String newName = StringUtil.emptyToNull(s);
                if (newName == null) return;
                if (newName.equals(oldAccount.name)) {
                    showToast("与原名字重复，请修改！");
                    return;
                }

                AsyncTasks.runAsync(AccountSettingsActivity.this, new RenameAccountTask(newName))
                        .whenDone(new ActionRunner() {
                            @Override
                            public void run() {
                                binding.accountName.setText(newName);

                                Context context = AccountSettingsActivity.this == null ?
                                        FormViewUtils.appContext : AccountSettingsActivity.this;
                                Intent intent = new Intent(context, AppData.ROUTE_HUB_ACTIVITY);
                                // The acc extra is the text from
                                // StringConcat.accountIdTypeName(2), then a colon, then the new
                                // name.
                                intent.putExtra("acc", android.support.v4.media.StringConcat.accountIdTypeName(2) + ":" + newName);
                                try {
                                    // Any exception while starting the route hub becomes a toast;
                                    // finish() runs after it either way, so the screen closes even
                                    // when the hub could not open.
                                    context.startActivity(intent);
                                }
                                catch (Exception e) {
                                    BaseActivity activity = (BaseActivity) context;
                                    activity.showToast("您尚未初始化RouteHub");
                                }
                                finish();
                            }
                        }, new ValueConsumer<Throwable>() {
                            @Override
                            public void accept(Throwable t) {
                                // Checks run in this order: a duplicate name, which
                                // RenameAccountTask throws when a local store already has it, gets
                                // a retry toast. A DataException goes to ErrorReporter, and
                                // anything else is logged and its message shown.
                                if (t instanceof DuplicateAccountException) {
                                    showToast("用户名已经存在，请重新修改!");
                                    return;
                                }

                                if (t instanceof DataException) {
                                    ErrorReporter.report(t);
                                    return;
                                }

                                LOGGER.error("修改名字失败:", t);
                                showToast(t.getMessage());
                            }
                        });
            }
        };

        PromptDlgfrg dlg = new PromptDlgfrg();
        dlg.cancelable = true;
        dlg.title = title;
        dlg.hint = "请输入新名字";
        dlg.listener = listener;
        return dlg;
    }
}
