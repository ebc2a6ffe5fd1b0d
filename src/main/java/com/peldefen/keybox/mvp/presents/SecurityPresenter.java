/*
 * Handles the account security switches: remember-me, password reset, pattern login and
 * fingerprint login. Every open method first forces its switch off, then asks for the login
 * password through showPassValidDlg. Only after the derived database key matches the stored hash
 * does it save the setting in the session's AccPref and turn the switch back on. Any step that
 * fails or is cancelled therefore leaves the switch off. The close methods clear the setting
 * directly with no password check, and session timeouts are routed to ErrorUtil.
 */
package com.peldefen.keybox.mvp.presents;

import android.widget.CompoundButton;

import com.peldefen.keybox.android.activities.SecurityAuthActivity;
import com.peldefen.keybox.lib.GlobalDi;
import com.peldefen.keybox.lib.dlgs.InputPassDlg;
import com.peldefen.keybox.lib.misc.AccPref;
import com.peldefen.keybox.lib.session.SessUtil;
import com.peldefen.keybox.lib.util.BizCipherUtil;
import com.peldefen.keybox.subact.PtnPasswordActivity;
import com.peldefen.keybox.utils.CompoundBtnUtil;
import com.peldefen.keybox.utils.FpUtilWrap;
import com.peldefen.keybox.utils.RxFingerPrintUtil;

import io.reactivex.functions.Consumer;

import me.jzn.core.beans.Pwd;
import me.jzn.framework.baseui.dlgs.PromptDlgfrg;
import me.jzn.framework.func.session.SessionTimeoutExeption;
import me.jzn.framework.mvp.IPresenter;
import me.jzn.framework.utils.ErrorUtil;
import me.jzn.framework.utils.RxUtil;
import me.jzn.frwext.rx.RxActivityResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SecurityPresenter implements IPresenter {
    private static final Logger log= LoggerFactory.getLogger(SecurityPresenter.class);

    /**
     * Used both as the context for session lookups and as the listener passed to CompoundBtnUtil.
     */
    private SecurityAuthActivity mActivity;

    public SecurityPresenter(SecurityAuthActivity mActivity) {
        this.mActivity = mActivity;
    }

    public void doOpenRememberMe(final CompoundButton button) {
        // Keeps the switch off while the dialog is open; a wrong password or a cancelled dialog
        // leaves it off.
        CompoundBtnUtil.closeSwitch(button, mActivity);
        showPassValidDlg(new Consumer<byte[]>() {
            @Override
            public void accept(byte[] dbKey) throws Exception {
                // The token derived from the verified database key is what the account preferences
                // store for remember-me.
                byte[] token= BizCipherUtil.encodeKeyToToken(dbKey);

                AccPref acc= SessUtil.getSession(mActivity).accPref();
                acc.openRememberMe(token);

                //立刻延长登录时间
                GlobalDi.sessManager(mActivity).confTimeout(-1L);

                CompoundBtnUtil.openSwitch(button, mActivity);
            }
        });
    }

    public void doCloseRememberMe(final CompoundButton button) {
        try {
            AccPref acc= SessUtil.getSession(mActivity).accPref();
            acc.closeRememberMe();

            //恢复会话超时时间
            int confSec= acc.getSessTimeoutSec();
            // Replaces the -1 timeout set by doOpenRememberMe with the account's configured number
            // of seconds.
            GlobalDi.sessManager(mActivity).confTimeout(confSec);
        } catch (SessionTimeoutExeption sessionTimeoutExeption) {
            ErrorUtil.processError(sessionTimeoutExeption);
        }
    }

    public void doOpenResetPass(final CompoundButton button) {
        CompoundBtnUtil.closeSwitch(button, mActivity);
        showPassValidDlg(new Consumer<byte[]>() {
            @Override
            public void accept(byte[] dbKey) throws Exception {
                // Same flow as remember-me, but the token is stored for password reset and the
                // session timeout is not changed.
                byte[] token= BizCipherUtil.encodeKeyToToken(dbKey);

                AccPref acc= SessUtil.getSession(mActivity).accPref();
                acc.openResetPass(token);

                CompoundBtnUtil.openSwitch(button, mActivity);
            }
        });
    }

    public void doCloseResetPass(final CompoundButton button) {
        try {
            AccPref acc= SessUtil.getSession(mActivity).accPref();
            acc.closeResetPass();
        } catch (SessionTimeoutExeption sessionTimeoutExeption) {
            ErrorUtil.processError(sessionTimeoutExeption);
        }
    }

    public void doOpenPtn(final CompoundButton button, final RxActivityResult rxActivityResult) {
        CompoundBtnUtil.closeSwitch(button, mActivity);
        showPassValidDlg(new Consumer<byte[]>() {
            @Override
            public void accept(final byte[] dbKey) throws Exception {
                // Once the password is verified, the pattern activity is started. The pattern
                // string it returns is stored together with the raw database key rather than a
                // token. The switch turns on only after a result arrives; errors go to the default
                // error consumer and leave the switch off.
                rxActivityResult.startActivity(null, new PtnPasswordActivity.ActiviyResult())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                    AccPref acc= SessUtil.getSession(mActivity).accPref();
                                    acc.openPtnLogin(s, dbKey);

                                    CompoundBtnUtil.openSwitch(button, mActivity);
                            }
                        }, RxUtil.DEF_ERROR_CONSUMER);
            }
        });
    }

    public void doClosePtn(final CompoundButton button) {
        try {
            AccPref acc= SessUtil.getSession(mActivity).accPref();
            acc.closePtnLogin();
        } catch (SessionTimeoutExeption sessionTimeoutExeption) {
            ErrorUtil.processError(sessionTimeoutExeption);
        }
    }

    public void doOpenFp(final CompoundButton button) {
        CompoundBtnUtil.closeSwitch(button, mActivity);

        // On a device without fingerprint support nothing further happens and the switch stays
        // off.
        if(FpUtilWrap.checkSupportFp(mActivity)){
            showPassValidDlg(new Consumer<byte[]>() {
                @Override
                public void accept(final byte[] dbKey) throws Exception {
                    RxFingerPrintUtil.authFp(mActivity, "指纹验证", "请触摸指纹传感器!(在手机[正面][后面]或者[侧面])", "取消")
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean ok) throws Exception {
                                    // A failed or cancelled fingerprint check leaves the switch
                                    // off; only a successful one stores the token.
                                    if(ok){
                                        byte[] token= BizCipherUtil.encodeKeyToToken(dbKey);
                                        AccPref acc= SessUtil.getSession(mActivity).accPref();
                                        acc.openFpLogin(token);

                                        CompoundBtnUtil.openSwitch(button, mActivity);
                                    }
                                }
                            }, RxUtil.DEF_ERROR_CONSUMER);
                }
            });
        }
    }

    public void doCloseFp(final CompoundButton button) {
        try {
            AccPref acc= SessUtil.getSession(mActivity).accPref();
            acc.closeFpLogin();
        } catch (SessionTimeoutExeption sessionTimeoutExeption) {
            ErrorUtil.processError(sessionTimeoutExeption);
        }
    }

    /**
     * Turns the entered text into a Pwd, derives the database key from it and compares that key
     * with the stored hash. On a match, the action runs with the key; otherwise a tip is shown. A
     * session timeout or any exception thrown by the action is passed to ErrorUtil, so callers
     * never see it.
     */
    private void showPassValidDlg(final Consumer<byte[]> action){
        InputPassDlg dlg= new InputPassDlg();
        dlg.setOnPromptyOkClickedListener(new PromptDlgfrg.OnPromptyOkClickedListener() {
            @Override
            public void onOkClicked(String str) {
                try {
                    byte[] dbkey= BizCipherUtil.encodePwdToDbKey(new Pwd(str));
                    if(SessUtil.accPref(mActivity).equalsKeyHash(dbkey)){
                        action.accept(dbkey);
                    }else{
                        mActivity.showTips("登陆密码输入错误!");
                    }
                } catch (SessionTimeoutExeption sessionTimeoutExeption) {
                    ErrorUtil.processError(sessionTimeoutExeption);
                } catch (Exception e) {
                    ErrorUtil.processError(e);
                }
            }
        });
        dlg.show(mActivity);
    }
}
