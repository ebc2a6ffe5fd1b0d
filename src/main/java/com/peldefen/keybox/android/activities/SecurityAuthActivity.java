/*
 * Shows the vault's security switches (reset-pass, pattern login and fingerprint login) with their
 * current values read from the session store's PublicPref, and entries for changing the password
 * and the password tips. Turning a switch on writes no preference in this code. The switch goes to
 * uncheckSilently, and then a password request whose consumer is given the presenter and the
 * switch. Turning a switch off writes at once: it removes the flag and, for fingerprint,
 * reset-pass and remember-me, also drops the shared TOKEN once none of those three is enabled.
 * onCreate must run first, because it builds presenter and rxActivityResult, which every handler
 * uses.
 */
package com.peldefen.keybox.android.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import app.auth.MultiRoleHolder;

import app.auth2.FingerprintGuard;

import app.data.model.DbSession;

import me.jzn.framework.utils.ErrorUtil;

import app.handlers.TaggedConsumer;

import me.jzn.framework.func.session.SessionTimeoutExeption;

import app.login.PassInputHelper;
import app.login.PasswordTwiceConsumer;
import app.login.AuthResultConsumer;

import me.jzn.framework.utils.RxUtil;
import io.reactivex.internal.functions.Functions;

import app.auth.AuthClient;

import com.peldefen.keybox.lib.prefs.PublicPref;

import com.bumptech.glide.AppHelpers;
import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.databinding.ActSecurityAuthBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.subact.ChangePassTipsActivity;
import com.peldefen.keybox.subact.ChangePwdActivity;

import me.jzn.frwext.rx.RxActivityResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;


public class SecurityAuthActivity extends CommToolbarActivity<ActSecurityAuthBinding>
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
    public static final Logger logger = LoggerFactory.getLogger(SecurityAuthActivity.class);
    /**
     * Created in onCreate; it launches the change-password screen and is handed to
     * PasswordTwiceConsumer when pattern login is switched on.
     */
    public RxActivityResult rxActivityResult;
    /**
     * Holds a back-reference to this activity, set in onCreate; the handlers read
     * presenter.activity for session lookups and pass presenter itself to every password-result
     * consumer.
     */
    public PassInputHelper presenter;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        rxActivityResult = new RxActivityResult(this);
        PassInputHelper helper = new PassInputHelper();
        helper.activity = this;
        presenter = helper;

        AppHelpers.setClickListener(this, mBind.changePassword, mBind.changePassTips);
        setTitle("安全验证");
        try
        {
            // lets the undeclared SessionTimeoutExeption of the session lookups be caught
            if (false)
            {
                throw (SessionTimeoutExeption) null;
            }
            //记住账号
            MultiRoleHolder store = ((DbSession) AppGlobals.requireSessionManager(this).getSession()).store;
            // Remember-me is hidden and gets no listener here, unlike the three switches below.
            mBind.menuRememberMe.setVisibility(View.GONE);
            //自动重置
            mBind.menuResetPass.setChecked(((PublicPref) store.secondary).isResetPassEnabled());
            mBind.menuResetPass.setOnCheckedChangeListener(this);
            //图案登录
            mBind.menuPtnLogin.setChecked(((PublicPref) store.secondary).isPtnLoginEnabled());
            mBind.menuPtnLogin.setOnCheckedChangeListener(this);

            //指纹验证功能
            mBind.menuFpLogin.setChecked(((PublicPref) store.secondary).isFpLoginEnabled());
            mBind.menuFpLogin.setOnCheckedChangeListener(this);
        } catch (SessionTimeoutExeption e)
        {
            // A timed-out session leaves the switches in their layout state with no listeners
            // attached.
            ErrorUtil.processError(e);
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (buttonView == mBind.menuFpLogin)
        {
            if (isChecked)
            {
                // Fingerprint is switched on: the switch is passed to uncheckSilently, and a
                // password is requested only when checkFingerprintEnrolled returns true; otherwise
                // nothing is stored.
                SecurityAuthActivity activity = presenter.activity;
                AppHelpers.uncheckSilently(buttonView, activity);
                if (FingerprintGuard.checkFingerprintEnrolled(activity))
                {
                    // The third argument tells AuthResultConsumer which feature it is for: 2
                    // fingerprint, 1 reset-pass, 0 remember-me.
                    presenter.requestPassword(new AuthResultConsumer(presenter, buttonView, 2));
                }
            } else
            {
                try
                {
                    if (false)
                    {
                        throw (SessionTimeoutExeption) null;
                    }
                    MultiRoleHolder holder = AppGlobals.getSession(presenter.activity).store;
                    PublicPref settings = (PublicPref) holder.secondary;
                    settings.remove("FP_LOGIN");
                    // TOKEN stays while any of fingerprint, reset-pass or remember-me is still
                    // enabled. For example, with fingerprint and reset-pass on, turning
                    // fingerprint off keeps TOKEN because reset-pass still needs it.
                    if (!settings.isResetPassEnabled()
                            && !settings.isRememberMeEnabled())
                    {
                        ((AuthClient) holder.primary).remove("TOKEN");
                    }
                } catch (SessionTimeoutExeption e)
                {
                    ErrorUtil.processError(e);
                }
            }
        } else if (buttonView.getParent() == mBind.menuPtnLogin)
        {
            if (isChecked)
            {
                RxActivityResult result = rxActivityResult;
                AppHelpers.uncheckSilently(buttonView, presenter.activity);
                // Pattern login takes a PasswordTwiceConsumer that also gets rxActivityResult, so
                // that consumer can go on to start another screen and wait for its result.
                presenter.requestPassword(new PasswordTwiceConsumer(presenter, result, buttonView));
            } else
            {
                try
                {
                    if (false)
                    {
                        throw (SessionTimeoutExeption) null;
                    }
                    // Turning pattern login off is left entirely to the store and does not touch
                    // TOKEN here.
                    AppGlobals.getSession(presenter.activity).store.disablePatternLogin();
                } catch (SessionTimeoutExeption e)
                {
                    ErrorUtil.processError(e);
                }
            }
        } else if (buttonView.getParent() == mBind.menuResetPass)
        {
            if (isChecked)
            {
                AppHelpers.uncheckSilently(buttonView, presenter.activity);
                presenter.requestPassword(new AuthResultConsumer(presenter, buttonView, 1));
            } else
            {
                try
                {
                    if (false)
                    {
                        throw (SessionTimeoutExeption) null;
                    }
                    MultiRoleHolder holder = AppGlobals.getSession(presenter.activity).store;
                    PublicPref settings = (PublicPref) holder.secondary;
                    settings.remove("RESET_PASS_ENABLED");
                    // Same rule as for fingerprint, with reset-pass as the switch going off: TOKEN
                    // is kept while fingerprint or remember-me remains enabled.
                    if (!settings.isFpLoginEnabled()
                            && !settings.isRememberMeEnabled())
                    {
                        ((AuthClient) holder.primary).remove("TOKEN");
                    }
                } catch (SessionTimeoutExeption e)
                {
                    ErrorUtil.processError(e);
                }
            }
        } else if (buttonView.getParent() == mBind.menuRememberMe)
        {
            if (isChecked)
            {
                AppHelpers.uncheckSilently(buttonView, presenter.activity);
                presenter.requestPassword(new AuthResultConsumer(presenter, buttonView, 0));
            } else
            {
                SecurityAuthActivity activity = presenter.activity;
                try
                {
                    if (false)
                    {
                        throw (SessionTimeoutExeption) null;
                    }
                    MultiRoleHolder store = AppGlobals.getSession(activity).store;
                    PublicPref settings = (PublicPref) store.secondary;
                    settings.remove("REMEMBER_ME");
                    if (!settings.isResetPassEnabled()
                            && !settings.isFpLoginEnabled())
                    {
                        ((AuthClient) store.primary).remove("TOKEN");
                    }
                    // After remember-me goes off, the store's session timeout is applied again to
                    // the running session manager.
                    int timeEnv = store.getSessionTimeout();
                    AppGlobals.requireSessionManager(activity).confTimeout(timeEnv);
                } catch (SessionTimeoutExeption e)
                {
                    ErrorUtil.processError(e);
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v == mBind.changePassword)
        {
            // The change-password result is delivered to TaggedConsumer with tag 10 and this
            // activity; failures go to the default error consumer, and completion does nothing.
            rxActivityResult.launch(null, new ChangePwdActivity.ActiviyResult())
                    .subscribe(new TaggedConsumer(10, this),
                            RxUtil.DEF_ERROR_CONSUMER, Functions.EMPTY_ACTION);
        } else if (v == mBind.changePassTips)
        {
            AppHelpers.openActivity(this, ChangePassTipsActivity.class);
        }
    }
}
