/*
 * Creates a new local user and returns its Acc. The password becomes a TXT Pwd whose encrypted
 * bytes are registered with AppFacade together with the account. Those same bytes feed the
 * optional login routes chosen on the form: the autofill token, pattern login and the fingerprint
 * token, while auto backup receives the Pwd itself. The pattern is not passed in but read from the
 * tag that RegisterCallback type 0 placed on cbPtnLogin, so that callback must have run before a
 * task with patternEnabled is called.
 */
package app.startup;

import me.jzn.alib.ALib;
import app.storage.DbException;
import me.jzn.core.beans.Pwd;
import me.jzn.core.beans.Acc;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import app.auth.KeyManagerBase;
import app.auth.MultiRoleHolder;

import app.auth.AuthClient;

import com.alibaba.fastjson2.ThrowHelper;
import com.peldefen.keybox.android.activities.RegisterActivity;



import app.data.entity.AppFacade;



import app.keybox.util.BackupUtils;
import app.keybox.util.OpLog;

import java.io.File;
import java.util.concurrent.Callable;

public final class RegisterTask implements Callable {
    public final boolean autoFillEnabled;
    public final boolean fingerprintEnabled;
    public final boolean backupEnabled;
    public final String passTips;
    public final RegisterActivity activity;
    public final String password;
    public final boolean patternEnabled;
    public final String username;

    public RegisterTask(RegisterActivity registerActivity, String username, String password, String passTips, boolean autoFillEnabled, boolean patternEnabled, boolean fingerprintEnabled, boolean backupEnabled) {
        this.activity = registerActivity;
        this.username = username;
        this.password = password;
        this.passTips = passTips;
        this.autoFillEnabled = autoFillEnabled;
        this.patternEnabled = patternEnabled;
        this.fingerprintEnabled = fingerprintEnabled;
        this.backupEnabled = backupEnabled;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws DbException {
        // The account is registered before the MultiRoleHolder is built, so if registerUser
        // throws, the call ends before any option is saved.
        Acc accountInfo = new Acc(Acc.AccType.name, this.username);
        Pwd fileContent = new Pwd(Pwd.PwdType.TXT, this.password);
        byte[] encryptItemBytes = BackupUtils.encryptItemBytes(fileContent);
        this.activity.helper.getClass();
        AppFacade.registerUser(accountInfo, encryptItemBytes);
        MultiRoleHolder multiRoleHolder = new MultiRoleHolder(accountInfo);
        String str = this.passTips;
        // Pass tips are stored only when some were given.
        if (str != null) {
            multiRoleHolder.setPassTips(str);
        }
        if (this.autoFillEnabled) {
            com.bumptech.glide.AppHelpers.setAutofillAccount(accountInfo);
            // The token is stored under AUTOFILL_TOKEN in the primary role's prefs, as on the
            // settings screen, but here it is derived from the encrypted password bytes.
            AuthClient keyManager = (AuthClient) multiRoleHolder.primary;
            keyManager.getClass();
            keyManager.prefs.putBytes("AUTOFILL_TOKEN", BackupUtils.encryptPadded(encryptItemBytes));
        }
        if (this.patternEnabled) {
            String pattern = (String) RegisterActivity.bindingOf(this.activity).cbPtnLogin.getTag();
            // Only debug builds report a missing pattern, through ThrowHelper.throwUnreachable;
            // other builds pass the pattern on to savePtnLogin as it is.
            if (ALib.isDebug() && pattern == null) {
                ThrowHelper.throwUnreachable("ptn check but ptn is null");
                return null;
            }
            multiRoleHolder.savePtnLogin(pattern, encryptItemBytes);
        }
        if (this.fingerprintEnabled) {
            // When fingerprint login is chosen, a padded encryption of the same bytes is saved as the
            // fingerprint token.
            multiRoleHolder.saveFingerprintToken(BackupUtils.encryptPadded(encryptItemBytes));
        }
        // Auto backup needs both the flag and a true result from AppGlobals.usesScopedStorage().
        if (this.backupEnabled && com.bumptech.glide.AppGlobals.usesScopedStorage()) {
            multiRoleHolder.enableAutoBackup(fileContent);
        }
        File logFile = OpLog.logFile;
        // An entry naming the new user is written to OpLog before the account is returned.
        OpLog.write(3, "--", "create user:".concat(this.username));
        if (ALib.isDebug()) {
            // debug builds create and discard a diagnostic exception
            try {
                throw new ShouldNotRunHereException("mMockManager为空，可能需要lib_debug");
            } catch (Throwable ignored) {
            }
        }
        return accountInfo;
    }
}
