/*
 * Drives fingerprint login for one account. apply turns a biometric result into a login Single
 * built from the account's stored token. accept turns any failure on that path into a tip or
 * alert. After success, run records the login type in the account's preferences, opens the route
 * hub page and finishes the activity. kind matters only in run: 1 stores TXT, 2 stores PTN, and
 * any other value stores FP.
 */
package app.login;

import android.content.Context;

import me.jzn.core.beans.Acc;
import app.auth.AuthClient;
import app.auth.KeyManagerBase;
import app.auth2.BiometricError;
import app.auth.AuthException;
import com.peldefen.keybox.utils.RxFingerPrintUtil.FpException;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import app.functional.ThrowingRunnable;
import app.imagecodec.MultiTask;
import io.reactivex.Single;
import app.keybox.util.BackupUtils;
import me.jzn.framework.utils.RxUtil;
import app.util.AppUtils;
import util.CommonUtils;

import com.alibaba.fastjson2.ThrowHelper;

import prefs.PreferenceStore;

/**
 * 指纹登录
 */
public final class FingerprintLoginHandler implements Function<Boolean, Object>, ThrowingRunnable, Consumer<Throwable> {
    public final int kind;
    public final LoginUninstallTips owner;
    public final Acc account;

    public FingerprintLoginHandler(LoginUninstallTips owner, Acc account, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.account = account;
    }

    @Override
    public void accept(Throwable e) {
        String uname = account.value;
        // Stays true when a branch has shown a specific message. Once cleared, the generic tip and
        // an error log follow; this happens, for example, with FpException codes other than 10000
        // and 10001.
        boolean isStatic = true;
        if (e instanceof BiometricError) {
            owner.activity.showTip(e.getMessage());
        } else if (e instanceof AuthException) {
            owner.activity.showAlert("账户【 " + uname + " 】不存在", false);
        } else if (e instanceof FpException fe) {
            switch (fe.getCode()) {
                case 10000 -> owner.activity.showTip("指纹识别失败，请再次尝试!");
                case 10001 -> owner.activity.showTip("账户【 " + uname + " 】尚未登陆过,请先用密码登录一次");
                default -> isStatic = false;
            }
        } else if (e.getClass().getSimpleName().endsWith("SQLiteDatabaseLockedException")) {
            LoginUninstallTips.logger.warn("用户指纹登录错误,数据库被锁了", e);
            owner.activity.showTip("数据库忙，请稍后再试!");
        } else {
            isStatic = false;
        }

        if (!isStatic) {
            owner.activity.showTip("用户指纹识别未知错误:请联系开发者!");
            LoginUninstallTips.logger.error("用户指纹登录错误", e);
        }
    }

    @Override
    public Object apply(Boolean ok) throws FpException {
        // A false result fails at once with code 10000, which accept shows as a retry tip.
        if (!ok) throw new FpException(10000, "生物识别失败");
        AuthClient helper = new AuthClient(account);
        String prefsName = KeyManagerBase.buildKeyboxPrefsName(account, false);
        AppUtils.appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // An empty preference name is rejected through ThrowHelper. The return null is reached
        // only if that helper does not throw.
        if (prefsName.length() == 0) {
            ThrowHelper.throwIllegalArgument("pref.name不能为空");
            return null;
        }
        String uname = account.value;
        byte[] password = helper.getToken();
        // No stored token means the account never logged in with a password. Code 10001 makes
        // accept tell the user to do that first.
        if (password == null) {// 该账户尚未登录过
            throw new FpException(10001, "该账户尚未密码登陆过!");
        }
        // The stored token is decrypted before it is used as the login password.
        password = BackupUtils.decryptPayload(password);

        // Login always uses Acc.AccType.name with the same user name, whatever type the incoming
        // account had.
        Acc accountInfo = new Acc(Acc.AccType.name, uname);
        //登录
        Single request = RxUtil.createSingleInMain(owner.activity,
                new MultiTask(owner, accountInfo, password, 19));
        // Returns the login Single with a loading dialog composed in, for the caller to subscribe
        // to.
        return request.compose(RxUtil.withLoading(owner.activity, "登陆中..."));
    }

    @Override
    public void run() {
        // All three branches take the same steps and differ only in the LAST_LOGIN_TYPE value they
        // store.
        switch (kind) {
            case 1 -> {//TXT
                new AuthClient(account);
                PreferenceStore ps = new PreferenceStore(KeyManagerBase.buildKeyboxPrefsName(account, false));
                ps.putStrings("LAST_LOGIN_TYPE", "TXT");
                CommonUtils.openRouteHubPage(owner.activity);
                owner.activity.finish();
            }
            case 2 -> {//PTN
                new AuthClient(account);
                PreferenceStore ps = new PreferenceStore(KeyManagerBase.buildKeyboxPrefsName(account, false));
                ps.putStrings("LAST_LOGIN_TYPE", "PTN");
                CommonUtils.openRouteHubPage(owner.activity);
                owner.activity.finish();
            }
            default -> {//FP
                new AuthClient(account);
                PreferenceStore ps = new PreferenceStore(KeyManagerBase.buildKeyboxPrefsName(account, false));
                ps.putStrings("LAST_LOGIN_TYPE", "FP");
                CommonUtils.openRouteHubPage(owner.activity);
                owner.activity.finish();
            }
        }
    }

}
