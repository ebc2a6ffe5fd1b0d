/*
 * Drives the three login paths of LoginActivity (text password, pattern key and fingerprint), each
 * as an RxJava Completable that runs AccManager.login with a loading indicator. On success every
 * path opens the main screen and finishes the activity; on failure it maps the error to a tip or
 * an inline error message on the activity. The fingerprint path first checks the sensor, then
 * authenticates, reads the account's stored token from AccPref, decodes a key from it and reuses
 * the same key login as the pattern path.
 */
package com.peldefen.keybox.mvp.presents;

import com.peldefen.keybox.android.activities.LoginActivity;
import com.peldefen.keybox.exceptions.NotExistException;
import com.peldefen.keybox.lib.RouterUtil;
import com.peldefen.keybox.lib.managers.AccManager;
import com.peldefen.keybox.lib.misc.AccPref;
import com.peldefen.keybox.lib.util.BizCipherUtil;
import com.peldefen.keybox.utils.GenTestDataUtil;
import com.peldefen.keybox.utils.RxFingerPrintUtil;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import me.jzn.alib.ALib;
import me.jzn.core.Core;
import me.jzn.core.beans.Acc;
import me.jzn.core.beans.Pwd;
import me.jzn.core.exceptions.CodeException;
import me.jzn.framework.baseui.BaseDlgfrg;
import me.jzn.framework.baseui.dlgs.Confirm2Dlgfrg;
import me.jzn.framework.mvp.IPresenter;
import me.jzn.framework.utils.ErrorUtil;
import me.jzn.framework.utils.RxUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginPresent implements IPresenter {

    private static final Logger log = LoggerFactory.getLogger(LoginPresent.class);

    /**
     * Private codes for the CodeException thrown inside the fingerprint chain, so its error
     * consumer can tell a failed match from an account without a saved token.
     */
    private static final int ERR_FP_FAIL = 10000;
    private static final int ERR_NOT_LOGIN = 10001;
    private LoginActivity mActivity;
    private AccManager mAccManager;

    public LoginPresent(LoginActivity mainActivity, AccManager accManager) {
        this.mActivity = mainActivity;
        this.mAccManager = accManager;
    }


    //------------rx methods----------------------------

    public void doLoginRx(final Acc acc, final String password) {
        // The typed password is wrapped as a text-type Pwd for AccManager.login.
        final Pwd pwd = new Pwd(Pwd.PwdType.TXT, password);

        Completable completable = RxUtil.createCompletableInMain(mActivity, new Action() {
            @Override
            public void run() throws Exception {
                // A fixed account and password pair generates test data before the normal login
                // runs.
                if ("justfortest".equals(acc.value) && "123456".equals(password)) {
                    GenTestDataUtil.genTestDatas();
                }
                mAccManager.login(acc, pwd);
            }
        }).compose(RxUtil.withLoading(mActivity, "登陆中..."));

        completable.subscribe(new Action() {
            @Override
            public void run() throws Exception {
                RouterUtil.jumpToMain(mActivity);
                mActivity.finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (throwable instanceof NotExistException) {
                    mActivity.showTips("用户名或密码错误");
                } else if (throwable.getClass().getSimpleName().endsWith("SQLiteDatabaseLockedException")) {
                    log.warn("用户密码登录错误,数据库被锁了", throwable);
                    mActivity.setFpOrPtnError("数据库忙，请稍后再试!");
                } else if (Core.isDebug()) {
                    ErrorUtil.processError(throwable);
                } else {
                    log.error("用户登录错误", throwable);
                }
            }
        });
    }


    public void doPtnLoginRx(final Acc acc, final byte[] ptnKey) {
        // The pattern bytes are used directly as the login key; only the account value is passed
        // on.
        Completable completable = getKeyLoginRx(acc.value, ptnKey);
        completable.subscribe(new Action() {
            @Override
            public void run() throws Exception {
                RouterUtil.jumpToMain(mActivity);
                mActivity.finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (throwable instanceof NotExistException) {
                    mActivity.showTips("用户名或密码错误");
                    return;
                } else if (throwable.getClass().getSimpleName().endsWith("SQLiteDatabaseLockedException")) {
                    log.warn("用户图案密码登录错误,数据库被锁了", throwable);
                    mActivity.setFpOrPtnError("数据库忙，请稍后再试!");
                    return;
                }

                if (ALib.isDebug()) {
                    ErrorUtil.processError(throwable);
                } else {
                    log.error("用户登录错误:", throwable);
                }
            }
        });
    }


    //登录成功后,需要手动关闭页面
    private Completable getKeyLoginRx(String accValue, final byte[] keyFp) {
        // A new Acc of type name is built from the value, so the type of the caller's Acc is not
        // carried into the login.
        final Acc acc = new Acc(Acc.AccType.name, accValue);

        Completable completable = RxUtil.createCompletableInMain(mActivity, new Action() {
            @Override
            public void run() throws Exception {
                mAccManager.login(acc, keyFp); //login ,err throws err
            }
        }).compose(RxUtil.withLoading(mActivity, "登陆中..."));
        return completable;
    }


    public void doFpLogin(final Acc acc) {
        //检查指纹是否可用
        final RxFingerPrintUtil.FpException e = RxFingerPrintUtil.checkFp(mActivity);

        // Code 0 means fingerprint login can proceed; 11 means no fingerprint is enrolled and
        // offers a dialog leading to system settings; any other code shows the check's message and
        // disables fingerprint login.
        int errCode = e.getCode();

        if (errCode == 11) {//未注册
            new Confirm2Dlgfrg.Builder()
                    .setMessage("您尚未注册任何指纹，请在[" + mActivity.getString(com.peldefen.keybox.R.string.path_sys_fp) + "]中设置指纹.")
                    .setOnOkListener(new BaseDlgfrg.OnDlgClickListener() {
                        @Override
                        public void onDlgClick(BaseDlgfrg dlgfrg) {
                            // If the jump to settings fails, only a warning is logged.
                            if (!RxFingerPrintUtil.jumpToFpSettings(mActivity)) {
                                log.warn("系统可能有点老，无法自动跳转到系统的指纹设定页面");
                            }
                        }
                    }).show(mActivity);
            return;
        } else if (errCode != 0) {
            mActivity.setFpOrPtnError(e.getMessage());
            mActivity.disableFpLogin();
            return;
        }

        // authFp emits whether the touch matched; the result is flat-mapped into the same key
        // login used for patterns.
        Completable completable = RxFingerPrintUtil.authFp(mActivity
                , "指纹验证"
                , "请触摸指纹传感器!(在手机后背或者侧面开机键处)"
                , "取消").flatMapCompletable(new Function<Boolean, CompletableSource>() {
            @Override
            public CompletableSource apply(Boolean success) throws Exception {

                if (!success) {
                    throw new CodeException(ERR_FP_FAIL, "生物识别失败");
                }

                AccPref accPref = new AccPref(acc);
                // A null token yields ERR_NOT_LOGIN; otherwise the key decoded from it is used for
                // the login.
                byte[] token = accPref.getToken();

                if (token == null) {
                    throw new CodeException(ERR_NOT_LOGIN, "该账户尚未密码登陆过!");
                }

                byte[] fpKey = BizCipherUtil.decodeKeyFromToken(token);

                return getKeyLoginRx(acc.value, fpKey);

            }
        });


        completable.subscribe(new Action() {
            @Override
            public void run() throws Exception {
                RouterUtil.jumpToMain(mActivity);
                mActivity.finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // FpException is checked first so the sensor's own message is shown as is.
                if (throwable instanceof RxFingerPrintUtil.FpException) {
                    RxFingerPrintUtil.FpException e = (RxFingerPrintUtil.FpException) throwable;
                    mActivity.setFpOrPtnError(e.getMessage());
                    return;
                }
                if (throwable instanceof NotExistException) {
                    mActivity.showTips(String.format("账户【 %s 】不存在"
                            , acc.value));
                    return;
                }

                // A CodeException with any other code, or any unmatched error, falls through to
                // the generic message and an error log entry.
                if (throwable instanceof CodeException) {
                    int code = ((CodeException) throwable).getCode();
                    if (code == ERR_FP_FAIL) {
                        mActivity.setFpOrPtnError("指纹识别失败，请再次尝试!");
                        return;
                    } else if (code == ERR_NOT_LOGIN) {
                        mActivity.setFpOrPtnError(String.format("账户【 %s 】尚未登陆过,请先用密码登录一次", acc.value));
                        return;
                    }
                } else if (throwable.getClass().getSimpleName().endsWith("SQLiteDatabaseLockedException")) {
                    log.warn("用户指纹登录错误,数据库被锁了", throwable);
                    mActivity.setFpOrPtnError("数据库忙，请稍后再试!");
                    return;
                }

                mActivity.setFpOrPtnError("用户指纹识别未知错误:请联系开发者!");

                log.error("用户指纹登录错误", throwable);//原始异常
            }
        });
    }

}
