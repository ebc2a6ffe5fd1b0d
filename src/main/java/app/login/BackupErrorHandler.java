/*
 * Error consumer and password callback for BackupHelper's backup flow. As a Consumer it shows a
 * storage-permission alert for NoPermissionException and passes every other throwable to
 * ErrorUtil.processError. As a PromptCallback it turns a typed password into a key and checks that
 * key against the session's AuthClient. Both paths use the owner's activity for alerts or the
 * session, so it must be set before either runs.
 */
package app.login;

import me.jzn.core.beans.Pwd;
import android.widget.CompoundButton;

import app.auth.AuthClient;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import io.reactivex.functions.Consumer;
import app.keybox.util.DeviceKeyProvider;
import me.jzn.framework.func.session.SessionTimeoutExeption;
import listeners.PromptCallback;
import com.peldefen.keybox.exceptions.NoPermissionException;
import me.jzn.framework.utils.ErrorUtil;
import me.jzn.core.utils.StrUtil;
import app.util2.AppUtils;

import com.peldefen.keybox.R;

public final class BackupErrorHandler implements Consumer, PromptCallback {
    public final BackupHelper owner;

    public BackupErrorHandler(BackupHelper owner, CompoundButton button) {
        this.owner = owner;
    }

    public BackupErrorHandler(BackupHelper owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object throwable) {
        Throwable err = (Throwable) throwable;
        if (err instanceof NoPermissionException) {
            owner.activity.showAlert(R.string.error_no_storage_permission, false, null);
        } else {
            ErrorUtil.processError(err);
        }
    }

    @Override
    public void onInput(String password) {
        BackupHelper owner = this.owner;
        byte[] deviceKey = DeviceKeyProvider.getDeviceKey();
        String sourceText = Pwd.PwdType.TXT + ":" + password;
        // The key is AppUtils.hmac of the UTF-8 bytes of TXT's string form, a colon and the
        // password, keyed with the device key; for the password abc, the hashed text is that
        // prefix followed by :abc.
        byte[] signKey = AppUtils.hmac(sourceText.getBytes(StrUtil.CS_UTF8), deviceKey);
        try {
            AuthClient netManager = (AuthClient) com.bumptech.glide.AppGlobals.getSession(owner.activity).store.primary;
            // A mismatch only shows an alert; a match reaches the throw below, which is not caught
            // here and propagates out of onInput.
            boolean right = netManager.checkPassword(signKey);
            if (right) {
                throw new ShouldNotRunHereException("netManager为空，可能需要lib_net");
            } else {
                owner.activity.showAlert("登陆密码输入错误!", false);
            }
        } catch (SessionTimeoutExeption e) {
            ErrorUtil.processError(e);
        }
    }
}
