package tasks;

import android.app.Activity;
import android.content.Intent;

import com.peldefen.keybox.subact.ResetPwdActivity;

import java.util.concurrent.Callable;

import app.auth.AuthClient;
import app.data.entity.AppFacade;
import app.keybox.util.BackupUtils;
import io.reactivex.functions.Consumer;
import me.jzn.core.beans.Acc;
import me.jzn.core.beans.Pwd;
import me.jzn.core.exceptions.UnableToRunHereException;

/**
 * The password reset of ResetPwdActivity (account "acc_name", no old password asked). mode 1
 * (call, off the main thread): the old login key comes from the account's saved token (kept while
 * "reset when forgotten" is on), the database and prefs are rekeyed to the key of the new
 * password. mode 0 (accept, afterwards): the screen returns the new password as "user_password".
 */
public final class ResetTask implements Callable<String>, Consumer<Object> {
    public final ResetPwdActivity activity;
    public final String password;
    public final int mode;

    public ResetTask(ResetPwdActivity activity, String password, int mode) {
        this.activity = activity;
        this.password = password;
        this.mode = mode;
    }

    @Override
    public String call() {
        Acc account = new Acc(activity.getIntent().getStringExtra("acc_name"));
        byte[] token = new AuthClient(account).getToken();
        if (token == null) {
            throw new UnableToRunHereException("允许重置密码，但token为空");
        }
        byte[] oldKey = BackupUtils.decryptPayload(token);
        Pwd pwd = new Pwd(Pwd.PwdType.TXT, password);
        AppFacade.resetKey(account, oldKey, BackupUtils.encryptItemBytes(pwd), pwd);
        return password;
    }

    @Override
    public void accept(Object result) {
        Intent intent = new Intent();
        intent.putExtra("user_password", password);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
