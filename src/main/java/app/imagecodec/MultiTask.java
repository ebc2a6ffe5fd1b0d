package app.imagecodec;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import app.auth.AuthClient;
import app.auth.PrimitiveMaps;
import app.data.entity.AppFacade;
import app.data.model.DbSession;
import app.keybox.db.DbManager;
import app.keybox.db.DbPwdMapper;
import app.keybox.db.ImportPwdTask;
import app.keybox.util.BackupUtils;
import app.keybox.util.DeviceKeyProvider;
import app.login.AuthResultConsumer;
import app.login.FingerprintLoginHandler;
import app.login.LoginErrorHandler;
import app.login.LoginUninstallTips;
import app.login.PassInputHelper;
import app.login.PasswordTwiceConsumer;
import app.model.PasswordEntry;
import me.jzn.framework.func.session.SessionTimeoutExeption;
import app.ui.actions.UiActionRunnable;
import me.jzn.core.utils.FileUtil;
import me.jzn.core.utils.HashUtil;
import me.jzn.core.utils.IoUtil;
import me.jzn.core.utils.RandUtil;

import com.peldefen.keybox.android.activities.LoginActivity;
import com.peldefen.keybox.android.activities.SecurityAuthActivity;
import com.peldefen.keybox.db.v2.inner.MyDatabase;
import com.peldefen.keybox.vip.netless.inner.LocalVipPref;

import com.google.crypto.tink.PrimitiveWrapper;
import io.reactivex.Single;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import listeners.PromptCallback;
import me.jzn.alib.pref.Pref;
import me.jzn.core.beans.Acc;
import me.jzn.core.beans.Pwd;
import me.jzn.framework.baseui.ConfirmCallback;
import prefs.PreferenceStore;
import me.jzn.framework.utils.RxUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * Small jobs of the login, security-settings and register screens, chosen by mode. primary,
 * secondary and third hold the job's arguments in the order the constructors take them.
 * <ul>
 * <li>3: a builder of the primitive registry: primary maps primitive keys to constructors,
 * secondary primitive classes to wrappers.</li>
 * <li>8: reads the VIP state kept in the prefs store {@link #source}.</li>
 * <li>18: after the HarmonyOS upgrade tip (activity, next step): remembers that it was shown and
 * goes on to the uninstall tip.</li>
 * <li>19: background login of an account (presenter, account, login key).</li>
 * <li>20: the pattern was drawn twice (consumer, login key): turns on pattern login.</li>
 * <li>21: the fingerprint prompt answered (consumer, login key): turns on fingerprint login.</li>
 * <li>22: a password typed into the prompt (helper, consumer): checked, then its login key goes
 * to the consumer.</li>
 * <li>24: background automatic backup (helper, previous backup file).</li>
 * <li>25: search data of a logo: primary its lowercased name, secondary its spelled-out forms,
 * filled when a search first needs them.</li>
 * <li>27: the pattern screen returned (login activity, account): logs in with the key it gave.</li>
 * <li>28: background save of a password entry (edit activity, entry), its pictures stored first.</li>
 * <li>29: registration done (register activity, user name): returns the name to the caller.</li>
 * </ul>
 */
public final class MultiTask implements Consumer, Callable, PromptCallback, ConfirmCallback {
    public final int mode;
    public Object primary;
    public Object secondary;
    public Object third;
    /** Mode 8: the prefs store that holds the VIP state. */
    public Object source;

    public MultiTask(int mode) {
        this.mode = mode;
        if (mode == 3) {
            this.primary = new HashMap();
            this.secondary = new HashMap();
        }
    }

    /** A registry builder that starts from a snapshot; the maps are copied, not shared. */
    public MultiTask(PrimitiveMaps maps) {
        this.mode = 3;
        this.primary = new HashMap(maps.primitiveMap);
        this.secondary = new HashMap(maps.keyMap);
    }

    public MultiTask(int mode, boolean unused) {
        this.mode = mode;
    }

    public MultiTask(int mode, Object primary, Object secondary) {
        this.mode = mode;
        this.primary = primary;
        this.secondary = secondary;
    }

    public MultiTask(Object primary, Object secondary, int mode, boolean unused) {
        this.mode = mode;
        this.primary = primary;
        this.secondary = secondary;
    }

    public MultiTask(Object primary, Object secondary, Object third, int mode) {
        this.mode = mode;
        this.primary = primary;
        this.secondary = secondary;
        this.third = third;
    }

    /**
     * Mode 3: registers the wrapper for its primitive class. The same wrapper again changes
     * nothing; a different one for a class that already has one is refused.
     */
    public void registerWrapper(PrimitiveWrapper wrapper) throws GeneralSecurityException {
        HashMap wrappers = (HashMap) secondary;
        Object primitiveClass = wrapper.getPrimitiveClass();
        if (wrappers.containsKey(primitiveClass)) {
            Object existing = wrappers.get(primitiveClass);
            if (!existing.equals(wrapper) || !wrapper.equals(existing)) {
                throw new GeneralSecurityException(
                        "Attempt to register non-equal PrimitiveWrapper object for already existing object of type: "
                                + primitiveClass);
            }
        }
        wrappers.put(primitiveClass, wrapper);
    }

    /**
     * Mode 8: the VIP the prefs store holds, or null without one. An expired time VIP is
     * removed and gives null.
     */
    public Object currentVip() {
        PreferenceStore store = (PreferenceStore) source;
        return new LocalVipPref(new Pref(store.name, store.preferences)).getVIPInfo();
    }

    /** The account that is logged in now. */
    private static DbSession session(Activity activity) throws SessionTimeoutExeption {
        return (DbSession) com.bumptech.glide.AppGlobals.requireSessionManager(activity).getSession();
    }

    @Override
    public void accept(Object value) throws Exception {
        switch (mode) {
            case 20: {
                // value is the pattern drawn twice; a cancelled screen gives none.
                String pattern = (String) value;
                if (pattern == null) {
                    return;
                }
                PasswordTwiceConsumer consumer = (PasswordTwiceConsumer) primary;
                SecurityAuthActivity activity = consumer.owner.activity;
                session(activity).store.savePtnLogin(pattern, (byte[]) secondary);
                com.bumptech.glide.AppHelpers.checkSilently(consumer.checkbox, activity);
                return;
            }
            case 21: {
                // value tells whether the fingerprint was accepted; a refusal leaves it off.
                if (!Boolean.TRUE.equals(value)) {
                    return;
                }
                AuthResultConsumer consumer = (AuthResultConsumer) primary;
                SecurityAuthActivity activity = consumer.owner.activity;
                session(activity).store.saveFingerprintToken(BackupUtils.encryptPadded((byte[]) secondary));
                com.bumptech.glide.AppHelpers.checkSilently(consumer.switchButton, activity);
                return;
            }
            case 27: {
                // value is the login key that the matching pattern unlocked.
                LoginActivity activity = (LoginActivity) primary;
                Acc account = (Acc) secondary;
                byte[] key = (byte[]) value;
                if (key == null) {
                    activity.showTip("账户【 " + account.value + " 】尚未登陆过,请先用密码登录一次");
                    return;
                }
                LoginUninstallTips presenter = activity.presenter;
                Single task = RxUtil.createSingleInMain(activity,
                        new MultiTask(presenter, account, key, 19));
                task.compose(RxUtil.withLoading(activity, "登陆中...")).ignoreElement()
                        .subscribe(new FingerprintLoginHandler(presenter, account, 2), new LoginErrorHandler(presenter));
                return;
            }
            case 29: {
                returnAccount();
                return;
            }
            default:
                throw new IllegalStateException("no consumer in mode " + mode);
        }
    }

    /** Mode 29: the new account's name goes back to the screen that opened registration. */
    private void returnAccount() {
        Activity window = (Activity) primary;
        Intent intent = new Intent();
        intent.putExtra("RST_ACC", (String) secondary);
        window.setResult(Activity.RESULT_OK, intent);
        window.finish();
    }

    @Override
    public Object call() throws Exception {
        switch (mode) {
            case 19: {
                Acc account = (Acc) secondary;
                AppFacade.loginUser(account, (byte[]) third);
                return account;
            }
            case 24: {
                DbSession session = session(((app.login.BackupHelper) primary).activity);
                session.exporter.runAutoBackup(session);
                return Boolean.TRUE;
            }
            case 28: {
                PasswordEntry entry = (PasswordEntry) secondary;
                Activity activity = (Activity) primary;
                DbManager manager = session(activity).database;
                // The form's pictures come as uris: one in the account's folder is stored by its
                // path there, any other is first copied into the folder's imgs/ under a new name.
                File userDir = app.util.AppUtils.getUserFilesDir(session(activity).context);
                for (String[] paths : new String[][]{entry.imgs, entry.files}) // the attached files likewise, into bins/
                for (int i = 0; paths != null && i < paths.length; i++) {
                    Uri uri = Uri.parse(paths[i]);
                    File file = new File(String.valueOf(uri.getPath()));
                    if (!"file".equals(uri.getScheme()) || !file.getPath().startsWith(userDir.getPath() + File.separator)) {
                        String name = String.valueOf(uri.getLastPathSegment());
                        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.'))
                                : "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(uri));
                        file = new File(userDir, (paths == entry.imgs ? "imgs/" : "bins/") + (int) System.currentTimeMillis() + RandUtil.randString(3) + ext);
                        FileUtil.createParentDir(file);
                        IoUtil.writeAll(activity.getContentResolver().openInputStream(uri), new FileOutputStream(file));
                    }
                    paths[i] = file.getPath().substring(userDir.getPath().length());
                }
                // A new entry is inserted with what it carries; an edited one keeps its id.
                if (entry.pwdId == null) {
                    MyDatabase db = manager.getRoomDb();
                    return db.runInTransaction(
                            new ImportPwdTask(manager, db.getQaDao(), DbPwdMapper.toDbPwd(entry)));
                }
                manager.updatePassword(entry);
                return entry.pwdId;
            }
            default:
                throw new IllegalStateException("no task in mode " + mode);
        }
    }

    /** Mode 22: the typed password gives the login key only if it is the account's password. */
    @Override
    public void onInput(String input) {
        PassInputHelper helper = (PassInputHelper) primary;
        byte[] key = HashUtil.hmac(HashUtil.HashType.SHA256, new Pwd(input).asString().getBytes(StandardCharsets.UTF_8),
                DeviceKeyProvider.getDeviceKey());
        try {
            if (((AuthClient) session(helper.activity).store.primary).checkPassword(key)) {
                ((Consumer) secondary).accept(key);
            } else {
                helper.activity.showAlert("登陆密码输入错误!", false);
            }
        } catch (SessionTimeoutExeption e) {
            helper.activity.showAlert(e.getMessage(), false);
        } catch (Exception e) {
            throw Exceptions.propagate(e);
        }
    }

    /** Mode 18: the tip is not shown again; the uninstall tip follows. */
    @Override
    public void onConfirmed() {
        com.bumptech.glide.AppHelpers.getDefaultPrefs().putBoolean("SHOW_HUAWEI_NEXT_TIPS", true);
        LoginUninstallTips.showUninstallTips((LoginActivity) primary, (UiActionRunnable) secondary);
    }
}
