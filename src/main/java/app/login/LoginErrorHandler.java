/*
 * Reacts to password-login outcomes for a LoginUninstallTips owner. As an error consumer, it maps
 * wrong credentials and a locked database to user messages. Other errors go to ErrorUtil in debug
 * mode and to the log otherwise. As a confirm callback, it opens the system fingerprint enrollment
 * settings.
 */
package app.login;

import me.jzn.framework.utils.ErrorUtil;
import app.auth2.Biometrics;
import app.auth.AuthException;
import io.reactivex.functions.Consumer;
import util.CommonUtils;

import me.jzn.framework.baseui.ConfirmCallback;

public final class LoginErrorHandler implements Consumer<Throwable>, ConfirmCallback {
    public final LoginUninstallTips owner;

    public LoginErrorHandler(LoginUninstallTips owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable e) {
        if (e instanceof AuthException) {
            owner.activity.showAlert("用户名或密码错误", false);
        } else if (e.getClass().getSimpleName().endsWith("SQLiteDatabaseLockedException")) {
            LoginUninstallTips.logger.warn("用户密码登录错误,数据库被锁了", e);
            owner.activity.showTip("数据库忙，请稍后再试!");
        } else {
            if (CommonUtils.debugMode) {
                ErrorUtil.processError(e);
            } else {
                LoginUninstallTips.logger.error("用户登录错误", e);
            }
        }
    }

    @Override
    public void onConfirmed() {
        // A false return only logs a warning; the user sees no message.
        if (!Biometrics.openEnrollSettings(owner.activity)) {
            LoginUninstallTips.logger.warn("系统可能有点老，无法自动跳转到系统的指纹设定页面");
        }
    }
}
