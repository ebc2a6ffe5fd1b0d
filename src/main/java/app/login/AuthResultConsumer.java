/*
 * Consumer that handles password bytes from PassInputHelper's flow in one of three modes. Modes 0
 * and 1 encrypt the bytes and store them as the session's TOKEN preference after enabling a
 * different flag (REMEMBER_ME or RESET_PASS_ENABLED), then check the switch they were given; mode
 * 0 also changes the session timeout. Any other mode first asks for a fingerprint and hands the
 * bytes to a MultiTask when the prompt emits. Every mode casts its argument to byte[], so any
 * other type fails with ClassCastException.
 */
package app.login;

import android.widget.CompoundButton;

import app.auth2.Biometrics;
import app.auth.AuthClient;
import app.auth.MultiRoleHolder;
import com.peldefen.keybox.lib.prefs.PublicPref;
import io.reactivex.functions.Consumer;
import app.imagecodec.MultiTask;
import app.keybox.util.BackupUtils;
import prefs.PreferenceStore;
import me.jzn.framework.utils.RxUtil;

import com.peldefen.keybox.android.activities.SecurityAuthActivity;

public final class AuthResultConsumer implements Consumer {
    public final int mode;
    public final PassInputHelper owner;
    public final CompoundButton switchButton;

    public AuthResultConsumer(PassInputHelper owner, CompoundButton switchBox, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.switchButton = switchBox;
    }

    @Override
    public void accept(Object o) throws Exception {
        switch (mode) {
            case 0:
                // Only the ciphertext from BackupUtils.encryptPadded is written, never the raw
                // bytes.
                byte[] ciphertext = BackupUtils.encryptPadded((byte[]) o);
                // The session store carries two roles: the secondary is used as a PublicPref for
                // flags, and the primary as an AuthClient for its preference store. Either cast
                // fails if its role holds a different type.
                MultiRoleHolder pd = com.bumptech.glide.AppGlobals.getSession(owner.activity).store;
                ((PublicPref) pd.secondary).enable("REMEMBER_ME");
                PreferenceStore ps = ((AuthClient) pd.primary).prefs;
                // Modes 0 and 1 share the TOKEN key, so whichever runs later replaces the stored
                // token.
                ps.putBytes("TOKEN", ciphertext);
                SecurityAuthActivity act = owner.activity;
                // Only the remember-me path sets the timeout to -1, so the session never times out.
                com.bumptech.glide.AppGlobals.requireSessionManager(act).confTimeout(-1L);
                // The switch is checked only after the token and timeout are stored; if an earlier
                // step throws, the switch stays as it was.
                com.bumptech.glide.AppHelpers.checkSilently(switchButton, act);
                break;
            case 1:
                byte[] ciphertext1 = BackupUtils.encryptPadded((byte[]) o);
                MultiRoleHolder pd1 = com.bumptech.glide.AppGlobals.getSession(owner.activity).store;
                ((PublicPref) pd1.secondary).enable("RESET_PASS_ENABLED");
                PreferenceStore ps1 = ((AuthClient) pd1.primary).prefs;
                ps1.putBytes("TOKEN", ciphertext1);
                com.bumptech.glide.AppHelpers.checkSilently(switchButton, owner.activity);
                break;
            default:
                // Here the bytes are not yet encrypted; they are captured in the MultiTask built
                // below, which runs only when the biometric prompt emits.
                byte[] authPassBytes = (byte[]) o;
                Biometrics.showPrompt(owner.activity, "请触摸指纹传感器!(在手机[正面][后面]或者[侧面])")
                        .subscribe(new MultiTask(this, authPassBytes, 21, false), RxUtil.DEF_ERROR_CONSUMER);
                break;
        }
    }
}
