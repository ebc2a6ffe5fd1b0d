/*
 * Shows the signed-in account's name and handles two actions: renaming and deleting the account.
 * The account is read from the session on create and again on each click, and a
 * SessionTimeoutExeption at either point goes to ErrorUtil.processError. Renaming opens a prompt
 * dialog whose input goes to a ChoiceCallback. Deleting runs a task on the account and passes its
 * result to a MultiRoleHolder.
 */
package com.peldefen.keybox.android.activities.sub;

import androidx.viewbinding.ViewBinding;
import me.jzn.core.beans.Acc;

import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.AppHelpers;
import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.databinding.ActAccountSettingsBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;

import choice.ChoiceCallback;

import app.data.entity.AppFacade;

import me.jzn.framework.func.session.SessionTimeoutExeption;

import app.auth.MultiRoleHolder;

import app.task.TaskRunner;

import me.jzn.framework.baseui.dlgs.PromptDlgfrg;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;


import app.data.model.DbSession;

import me.jzn.framework.utils.RxUtil;
import me.jzn.framework.utils.ErrorUtil;

public class AccountSettingsActivity extends CommToolbarActivity<ActAccountSettingsBinding> implements View.OnClickListener {

    /**
     * Static accessor exposing the view binding to code outside the activity.
     */
    public static ViewBinding getBinding(AccountSettingsActivity activity) {
        return activity.mBind;
    }
    public static final Logger logger = LoggerFactory.getLogger(AccountSettingsActivity.class);

    public final AppFacade helper=new AppFacade(27);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelpers.setClickListener(this,mBind.idName, mBind.menuDeleteUser);

        // setTitle is inside the try, so a SessionTimeoutExeption is logged and leaves both the title
        // and the name unset.
        try {
            // The session is cast to DbSession; its context is the account, and the account's
            // value is the name displayed.
            DbSession sess = (DbSession) AppGlobals.requireSessionManager(this).getSession();
            final String name = sess.context.value;
            setTitle("个人信息");
            this.mBind. idName.setText(name);
        }catch (SessionTimeoutExeption ex){
            ErrorUtil.processError(ex);
        }
    }


    @Override
    public void onClick(View view) {
        Acc account;
        try {
            // If reading the account fails, the error is logged and the click is ignored.
            account = AppGlobals.getSession(this).context;
        }catch (SessionTimeoutExeption ex){
            ErrorUtil.processError(ex);
            return;
        }
        ActAccountSettingsBinding mb = mBind;
        if(view== mb.idName) {//修改名字
            String msg = "现名字:" + account.value;
            // The dialog's input is delivered to this ChoiceCallback, built with the account read
            // at the top of the click.
            ChoiceCallback cb=new ChoiceCallback(this,account,this, 18,false);
            PromptDlgfrg dlgfrg = new PromptDlgfrg();
            dlgfrg.setCancelable(true);
            dlgfrg.title = msg;
            dlgfrg.hint = "请输入新名字";
            dlgfrg.callback = cb;
            dlgfrg.showSafely(this);
        }else if(view== mb.menuDeleteUser){
            // 删除账号
            final String name=account.value;
            // TaskRunner 12 works on the account; its success value goes to MultiRoleHolder and
            // errors go to the default consumer.
            RxUtil
                    .createSingleInMain(this,new TaskRunner(12, account))
                    .subscribe(new MultiRoleHolder(this, name, this, account, 10), RxUtil.DEF_ERROR_CONSUMER);
        }
    }

}
