/*
 * Lets the user view and replace the password hint of the current session's account. onCreate
 * reads the stored hint under "PASS_TIPS" from the preferences of the session's primary store. It
 * shows that hint in an HTML header through showTips2 and pre-fills the edit box with it. onClick
 * trims the edited text and runs MultiTask(0, session, hint) as a Completable, whose completion
 * goes to a ChoiceCallback built from the same session and hint. Both paths need a live session,
 * and on SessionTimeoutExeption they only pass the error to ErrorUtil.
 */
package com.peldefen.keybox.subact;

import android.os.Bundle;
import android.view.View;

import androidx.core.text.HtmlCompat;

import app.annotation.StringResource;

import me.jzn.framework.utils.RxUtil;
import me.jzn.framework.utils.ErrorUtil;

import choice.ChoiceCallback;

import com.bumptech.glide.AppHelpers;
import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.subact.databinding.ActChangePassTipsBinding;

import me.jzn.core.utils.CommUtil;

import me.jzn.framework.func.session.SessionTimeoutExeption;

import org.slf4j.Logger;

import prefs.PreferenceStore;

import io.reactivex.Completable;

import app.data.model.DbSession;

import app.auth.AuthClient;

import app.task2.MultiTask;

import me.jzn.core.utils.StrUtil;

@StringResource("修改密码提示语")
public class ChangePassTipsActivity extends CommToolbarActivity<ActChangePassTipsBinding> implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Only the OK button is acted on; any other view that reaches this listener is ignored.
        if(v==mBind.okButton) {
            try {
                DbSession session=AppGlobals.getSession(this);
                // The hint is trimmed before saving, so "  cat " is stored as "cat", and an
                // all-space entry becomes an empty string.
                String newTips=StrUtil.trim(mBind.passTipsEdit.getText());
                Completable disp=RxUtil.createCompletableInMain(this,new MultiTask(0,session,newTips));

                disp
                        .subscribe(new ChoiceCallback(this, session, newTips, 16, false), RxUtil.DEF_ERROR_CONSUMER);
                
            } catch (SessionTimeoutExeption e) {
                // On a SessionTimeoutExeption the error is only logged, so nothing is saved and the
                // screen stays open.
                ErrorUtil.processError(e);
            }
        }
    }

    @Override
    public final void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        try {
            DbSession session=(DbSession) AppGlobals.requireSessionManager(this).getSession();
            PreferenceStore prefs=((AuthClient) session.store.primary).prefs;
            String passTips=prefs.getString("PASS_TIPS");
            showTips2(session.context.value, passTips);
            // With no stored hint the edit box is left empty, while the header says that no hint
            // is set.
            if (passTips!=null){
                mBind.passTipsEdit.setText(passTips);
            }

        } catch (SessionTimeoutExeption e) {
            ErrorUtil.processError(e);
        }

        // This runs after the try block, so the OK button is wired even when reading the session
        // failed.
        AppHelpers.setClickListener(this, mBind.okButton);
    }

    public final void showTips2(String accname, String passTips) {
        String title;
        // Picks one of two messages: with account "bob" and no hint only the first paragraph
        // shows, and with hint "x" a second paragraph shows "x" in bold.
        if(passTips==null) {
            title = "<p>您正在修改[ " + accname + " ]的密码提示语。<br/>您目前没有设置密码提示语。</p>";
        }else{
            title = "<p>您正在修改[ " + accname + " ]的密码提示语。<br/>您目前的提示语是:</p><p><strong>" + passTips + "</strong></p>";
        }

        Logger log=CommUtil.log;
        mBind.userName.setText(HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

}
