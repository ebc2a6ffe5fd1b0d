package app.actions;

import android.widget.CompoundButton;

import java.nio.charset.StandardCharsets;

import app.auth.AuthClient;
import app.auth.MultiRoleHolder;
import app.keybox.util.DeviceKeyProvider;
import app.login.BackupHelper;
import listeners.PromptCallback;
import me.jzn.core.beans.Pwd;
import me.jzn.core.utils.HashUtil;
import me.jzn.framework.func.session.SessionTimeoutExeption;
import me.jzn.framework.utils.ErrorUtil;

import com.peldefen.keybox.android.activities.SettingsActivity;

/**
 * The password prompt behind a settings switch; tag says which. 23: the automatic backup to the
 * SD card (Downloads) of SettingsActivity. Only the account's login password turns it on: the
 * export token of that password is kept, the switch goes on (its listener detached meanwhile) and
 * a first backup runs at once.
 */
public final class TaggedAction implements PromptCallback {
    public final BackupHelper helper;
    public final CompoundButton button;
    public final int tag;

    public TaggedAction(BackupHelper helper, CompoundButton button, int tag, boolean unused) {
        this.helper = helper;
        this.button = button;
        this.tag = tag;
    }

    @Override
    public void onInput(String password) {
        if (tag != 23) {
            throw new IllegalStateException("no action tagged " + tag);
        }
        SettingsActivity activity = helper.activity;
        Pwd pwd = new Pwd(password);
        byte[] key = HashUtil.hmac(HashUtil.HashType.SHA256, pwd.asString().getBytes(StandardCharsets.UTF_8),
                DeviceKeyProvider.getDeviceKey());
        try {
            MultiRoleHolder store = com.bumptech.glide.AppGlobals.getSession(activity).store;
            if (!((AuthClient) store.primary).checkPassword(key)) {
                activity.showAlert("登陆密码输入错误!", false);
                return;
            }
            store.enableAutoBackup(pwd);
        } catch (SessionTimeoutExeption e) {
            ErrorUtil.processError(e);
            return;
        }
        button.setOnCheckedChangeListener(null);
        button.setChecked(true);
        button.setOnCheckedChangeListener(activity);
        BackupHelper.runAutoBackup(helper, pwd);
    }
}
