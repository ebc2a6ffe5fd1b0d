/*
 * Gathers the account lifecycle, permission checks and image loading in one class whose final type
 * field picks what several library callbacks do. Static methods run the account flow: registerUser
 * creates the user's database and makes the account current, loginUser migrates old preferences
 * and the legacy database, checks the key by opening the database and then starts a session,
 * resetKey re-keys the database and re-encrypts the stored tokens, and deleteAccount tears down
 * the current session's account. Instances serve Glide and the picture selector as image engine
 * and lifecycle, and act as RxJava Function and Consumer, a cursor row mapper and a crypto engine
 * wrapper.
 */
package app.data.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import me.jzn.core.beans.Acc;
import me.jzn.core.beans.Pwd;
import app.auth.MultiRoleHolder;
import app.log.ErrorReporter;
import com.peldefen.keybox.lib.bus.PiracyEvent;
import app.auth.AuthException;
import app.storage.DbException;
import me.jzn.core.utils.FileUtil;
import me.jzn.core.utils.CommUtil;
import me.jzn.framework.utils.ErrorUtil;
import me.jzn.framework.utils.TmpDebugUtil;
import prefs.KeyNames;
import app.auth.AuthClient;
import app.auth.KeyManagerBase;
import app.keybox.util.BackupUtils;
import prefs.PreferenceStore;
import me.jzn.framework.func.session.SessionTimeoutExeption;
import me.jzn.framework.func.session.SessionManager;
import me.jzn.alib.utils.ResUtil;
import me.jzn.alib.utils.AndrPathUtil;
import me.jzn.framework.utils.compat.FilePathCompatUtil;
import app.data.model.DbSession;

import app.util.AppUtils;
import util.CommonUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.peldefen.keybox.R;
import com.peldefen.keybox.android.activities.PasswordAddOrEditActivity;
import com.peldefen.keybox.db.v2.inner.MyDatabase;
import com.luck.picture.lib.basic.PictureCommonFragment;

import app.sql.RowMapper;

import app.crypto.key.AesKeySpec;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.crypto.KeyAgreement;
import javax.crypto.Mac;

import app.keybox.db.DbManager;

import me.jzn.framework.baseui.ConfirmCallback;

/**
 * The type given to the constructor decides what accept, getInstance(String, Provider) and
 * toString do; the other overrides behave the same for every type.
 */
public final class AppFacade implements app.imagecodec.LayoutProvider, com.bumptech.glide.manager.Lifecycle,
        com.bumptech.glide.load.Option.CacheKeyUpdater, com.bumptech.glide.load.resource.bitmap.Downsampler.DecodeCallbacks,
        io.reactivex.functions.Function, io.reactivex.functions.Consumer, RowMapper, Runnable, ConfirmCallback,
        com.google.crypto.tink.subtle.EngineWrapper, com.luck.picture.lib.engine.ImageEngine {
    /**
     * Holds the instance made by getInstance(); it is public and writable, so code that assigns it
     * directly replaces the shared instance.
     */
    public static AppFacade instance;

    /**
     * type selects behaviour: for example 9 makes accept write the CSV template, 16 makes
     * getInstance(String, Provider) build a KeyAgreement, and 21 makes accept post the piracy
     * event.
     */
    public AppFacade(int type) {
        this.type = type;
    }

    private final void ignore(Object value) {
    }

    /**
     * The outer null check skips the lock once the instance exists; the inner one stops two
     * threads that both saw null from each creating an instance. The shared instance always gets
     * type 0.
     */
    public static AppFacade getInstance() {
        if (instance == null) {
            synchronized (AppFacade.class) {
                if (instance == null) {
                    instance = new AppFacade(0);
                }
            }
        }
        return instance;
    }


    // type: 1 图片, 2 视频, 3 音频, 其他为图片和视频
    public static boolean hasMediaPermission(int type, Context context) {
        // From Android 13 (TIRAMISU) media access is split into per-kind permissions, so the type
        // chooses which ones to check; on older versions READ_EXTERNAL_STORAGE alone decides,
        // whatever the type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            if (type == 1) {
                return hasPermissions(context, new String[]{"android.permission.READ_MEDIA_IMAGES"});
            } else if (type == 2) {
                return hasPermissions(context, new String[]{"android.permission.READ_MEDIA_VIDEO"});
            } else if (type == 3) {
                return hasPermissions(context, new String[]{"android.permission.READ_MEDIA_AUDIO"});
            } else {
                return hasPermissions(context, new String[]{"android.permission.READ_MEDIA_IMAGES"}) && hasPermissions(context, new String[]{"android.permission.READ_MEDIA_VIDEO"});
            }
        } else {
            return hasPermissions(context, new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
        }
    }

    /**
     * Returns true only when every permission in the array is granted, and true for a null or
     * empty array; it stops at the first missing one. The check runs against the application
     * context.
     */
    public static boolean hasPermissions(Context context, String[] perms) {
        if (perms != null) {
            for (String perm : perms) {
                if (ContextCompat.checkSelfPermission(context.getApplicationContext(), perm) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Removes the current session's account. The session is read first because it supplies both
     * the database manager and the preference holders, which must be disposed before stopSession
     * ends it; then the account's history entry and its files directory are removed.
     */
    public static void deleteAccount() throws SessionTimeoutExeption {
        DbSession session = (DbSession) com.bumptech.glide.AppGlobals.requireSessionManager(null).getSession();
        Acc account = session.context;

        {// 关闭数据库 Close the database.
            DbManager dbMan = session.database;
            // Close and delete run while holding the manager's monitor, so code that also
            // synchronizes on this manager can't run between the two steps.
            synchronized (dbMan) {
                Objects.requireNonNull(dbMan.getRoomDb(), "deleteUser尚未初始化db");
                String dbName = dbMan.getDbName();
                dbMan.close();// close before delete!!
                // deleteDatabase is called only when the file exists under getDatabasePath, so a
                // missing file is not treated as an error.
                if (AppUtils.appContext.getDatabasePath(dbName).exists()) {
                    AppUtils.appContext.deleteDatabase(dbName);
                }
                AppUtils.getLogger().error("删除DB:{}", dbName);
            }
        }

        // dispose缓存
        MultiRoleHolder store = session.store;
        // primary is cast to AuthClient and its preference store released before all four slots
        // are cleared, so the holder keeps no reference to the deleted account's objects.
        AuthClient userPrefs = (AuthClient) store.primary;
        userPrefs.prefs.release();
        store.primary = null;
        store.secondary = null;
        store.tertiary = null;
        store.extra = null;

        // The session ends only after its database and caches have been disposed.
        com.bumptech.glide.AppGlobals.requireSessionManager(null).stopSession();

        // uid accounts stop here, so the history and file removal below apply only to other
        // account types.
        if (account.type == Acc.AccType.uid) {
            com.alibaba.fastjson2.ThrowHelper.throwUnreachable("addAcc to Pref should not be uid");
            return;
        }

        {// 清除配置 remove this account from ACC_HIST.
            PreferenceStore prefs = com.bumptech.glide.AppHelpers.getMasterPrefs();
            // The current-account entry "ACC" is removed, then the history is scanned for the
            // first entry ending in ":" plus the account value; for value "bob", an entry like
            // "x:bob" matches but "x:abob" does not.
            prefs.remove("ACC");
            Set<String> accHist = prefs.getStringSet(new HashSet<>());
            Iterator<String> iterator = accHist.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().endsWith(":" + account.value)) {
                    iterator.remove();
                    // The set is written back right after the removal, and break leaves the loop,
                    // so the iterator is not used after the write and only the first match goes.
                    prefs.putStringSet("ACC_HIST", accHist);
                    break;
                }
            }
        }

        {// 删除账号用户
            File userdir = AppUtils.getUserFilesDir(account);
            if (userdir.exists()) {
                // A failed delete throws only when ALib reports a debug build; otherwise it is
                // ignored and the method returns normally.
                if (!FileUtil.delete(userdir) && me.jzn.alib.ALib.isDebug()) {
                    com.alibaba.fastjson2.ThrowHelper.throwUnreachable("删除个人文件夹失败!");
                }
            }
        }
    }


    /**
     * Logs in with the database/config key. It migrates a legacy preference file and the legacy
     * database, proves the key by opening the user's database, records the account as current if
     * it changed, then starts a session with a freshly opened DbManager. AuthException comes from
     * a failed legacy database migration, an unknown user or a wrong key.
     */
    public static void loginUser(Acc account, byte[] uDbAndCfgKey) throws AuthException {
        // migrate old pref to new pref.
        Acc.AccType name = Acc.AccType.name;
        // The old preference file name is the hashKey of the name account type joined to the
        // account value with ":", whatever the account's own type is.
        File oldPrefFile = AndrPathUtil.getPrefFile("".concat(KeyNames.hashKey(name + ":" + account.value)));
        if (oldPrefFile.exists()) {
            String oldPname = "".concat(KeyNames.hashKey(name + ":" + account.value));
            SharedPreferences oldPrefs = AppUtils.appContext.getSharedPreferences(oldPname, Context.MODE_PRIVATE);
            if (oldPname.length() == 0) {
                com.alibaba.fastjson2.ThrowHelper.throwIllegalArgument("pref.name不能为空");
                return;
            }
            // This key decrypts the old stored values; the migration carries only the session
            // timeout over to the new preference file.
            AesKeySpec aesKey = new AesKeySpec(uDbAndCfgKey, 2);
            try {
                // Starts from the first configured timeout; a stored old value replaces it once
                // decrypted, truncated or zero-padded at the end to 4 bytes and read as a
                // big-endian signed int. For example, bytes 00 00 01 2C give 300.
                int timeout = com.bumptech.glide.AppGlobals.settings.timeouts[0];
                {
                    String val = oldPrefs.getString(KeyNames.hashKey("SESS_TIMEOUT"), null);
                    if (val != null) {
                        timeout = new BigInteger(Arrays.copyOf(aesKey.decrypt(com.bumptech.glide.AppGlobals.hexToBytes(val)), 4)).intValue();
                    }
                }
                // Only a positive timeout is written, along with PREF_VER 1; zero or negative
                // leaves the new preference file untouched.
                if (timeout > 0) {
                    String pname = KeyManagerBase.buildKeyboxPrefsName(account, false);
                    SharedPreferences newPrefs = AppUtils.appContext.getSharedPreferences(pname, Context.MODE_PRIVATE);
                    if (pname.length() == 0) {
                        throw new IllegalArgumentException("pref.name不能为空");
                    }
                    // Each apply() commits its own edit asynchronously; both keys end up in the
                    // same file.
                    newPrefs.edit().putInt("PREF_VER", 1).apply();
                    newPrefs.edit().putInt("SESS_TIMEOUT", timeout).apply();
                }
            } catch (Throwable ex) {
                // 迁移失败时旧pref同样删除
            }
            // If the old file can't be deleted, ThrowHelper.throwUnreachableValue throws and no session starts.
            if (!oldPrefFile.delete()) {
                com.alibaba.fastjson2.ThrowHelper.throwUnreachableValue(oldPrefFile.getPath(), "old pref没有删除:");
                return;
            }
        }

        try {
            // The legacy database is migrated before the DbManager below opens the user's database
            // to check the key.
            com.bumptech.glide.AppGlobals.migrateLegacyDatabase(account.value, uDbAndCfgKey);
        } catch (Throwable e) {
            // Any failure here is reported and login fails with AuthException, without a session.
            ErrorReporter.report(e);
            throw new AuthException(-1, String.valueOf(e.getMessage()));
        }

        TmpDebugUtil.debug("创建DbManager ->login!");
        // 打开数据库验证密码是否正确
        DbManager dbManager = new DbManager(account.value, uDbAndCfgKey);
        try {
            // isValid is the key check. When it fails, the cause is told apart by userExists: no
            // user gives "does not exist", otherwise the key is wrong. The finally closes this
            // probe manager on every path, including these throws.
            if (!dbManager.isValid()) {
                if (!DbManager.userExists(account.value)) {
                    throw new AuthException(-1, "用户[" + account.value + "]不存在!");
                } else {
                    throw new AuthException(-1, "密码错误!");
                }
            }
        }
        finally {
            CommUtil.close(dbManager);
        }

        // setCurrentAccount is skipped when this account is already current, so a repeated login
        // does not rewrite it.
        if (!account.equals(com.bumptech.glide.AppHelpers.getCurrentAccount())) {
            com.bumptech.glide.AppHelpers.setCurrentAccount(account, uDbAndCfgKey);
        }

        // 通知登录 startSession
        SessionManager sessionManager = com.bumptech.glide.AppGlobals.requireSessionManager(null);
        DbSession session = new DbSession(account);
        // A second manager is needed because the probe one is closed; this one is handed to the
        // session, and deleteAccount later closes it through session.database.
        dbManager = new DbManager(account.value, uDbAndCfgKey);
        session.init(dbManager);

        // 读取timeout.
        int timeoutSecond = session.store.getSessionTimeout();

        // With useStoredSessionTimeout set, the timeout read from the session's store is used;
        // otherwise startSession gets -1.
        if (com.bumptech.glide.AppHelpers.useStoredSessionTimeout)
            sessionManager.startSession(session, timeoutSecond);
        else
            sessionManager.startSession(session, -1);
    }

    /**
     * Nothing happens, not even a callback, when the fragment's activity is destroyed. Below
     * Android M, or when every permission is already held, onGranted is called at once; otherwise
     * only the missing permissions are requested through the fragment, which is given the callback
     * to receive the result.
     */
    public static void requestStoragePermissions(PictureCommonFragment fragment, String[] permissions, PermissionCallback callback) {
        // The single array is wrapped as one group so the nested loop walks groups and then
        // permissions.
        List<String[]> mPermissionGroup = new ArrayList<>();
        mPermissionGroup.add(permissions);

        if (com.luck.picture.lib.utils.ActivityCompatHelper.isDestroy(fragment.getActivity()))
            return;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onGranted();
        } else {
            FragmentActivity requestActivity = fragment.getActivity();
            List<String> permissionList = new ArrayList<>();
            for (String[] permissionGroup : mPermissionGroup) {
                for (String permission : permissionGroup) {
                    if (ContextCompat.checkSelfPermission(requestActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                        permissionList.add(permission);
                    }
                }
            }
            if (permissionList.size() > 0) { // 需要额外请求权限.
                fragment.setPermissionsResultAction(callback);
                String[] unGrantedPermission = new String[permissionList.size()];
                permissionList.toArray(unGrantedPermission);
                // 10086 is the request code the fragment receives back with the permission result.
                fragment.requestPermissions(unGrantedPermission, 10086);
            } else {
                callback.onGranted();
            }
        }
    }


    /**
     * 重置密码的同时，会重新生成AutoFill的token，导出文件的token.
     */
    public static void resetKey(Acc account, byte[] u_key, byte[] newKey, Pwd pwdBos) {
        // Re-keys the database with a manager opened under the old key u_key and closed in
        // finally, then rewrites every preference entry that depends on the key. If reKey throws,
        // the preferences are left unchanged.
        TmpDebugUtil.debug("创建DbManager ->restart resetkey!");
        {
            // 创建DbManager.
            DbManager dbManager = new DbManager(account.value, u_key);
            try {
                dbManager.reKey(newKey);
            } finally {
                // close
                CommUtil.close(dbManager);
            }
        }

        {
            // The preferences are read through a new AuthClient for the account, not through a
            // session's holder.
            AuthClient _userKeyboxPreferences = new AuthClient(account);
            new PreferenceStore(KeyManagerBase.buildKeyboxPrefsName(account, false));

            // update master pass hash. 新密钥计算KEY_HASH再保存
            byte[] keyHash = AuthClient.hashKey(newKey);
            PreferenceStore prefs = _userKeyboxPreferences.prefs;
            // Every change goes into this one Editor and is applied together at the end, so
            // nothing is written if a step before apply throws.
            SharedPreferences.Editor editor = prefs.preferences.edit();
            PreferenceStore.putBase64(editor, "KEY_HASH", keyHash);

            // 重置autofill
            if (prefs.getBytes("AUTOFILL_TOKEN") != null) {
                // A token is rewritten only if it is already present, so absent tokens stay
                // absent; AUTOFILL_TOKEN and TOKEN both become newKey encrypted by encryptPadded.
                PreferenceStore.putBase64(editor, "AUTOFILL_TOKEN", BackupUtils.encryptPadded(newKey));
            }
            if (prefs.getBytes("TOKEN") != null) {
                PreferenceStore.putBase64(editor, "TOKEN", BackupUtils.encryptPadded(newKey));
            }
            // 图案登录: 用旧密钥解出图案密钥, 再用新密钥重新加密
            if (prefs.getBytes("PTN_LOGIN_TOKEN") != null) {
                // The pattern key is recovered with the old key. PTN_LOGIN_TOKEN then holds the
                // new key encrypted under the pattern key, and PTN_KEYED holds the pattern key
                // encrypted under the new key, so the same pattern still unlocks after the reset.
                byte[] keyed = prefs.getBytes("PTN_KEYED");
                byte[] patternKey = new AesKeySpec(u_key, 1).decrypt(keyed);
                PreferenceStore.putBase64(editor, "PTN_LOGIN_TOKEN", new AesKeySpec(patternKey, 1).encrypt(newKey));
                PreferenceStore.putBase64(editor, "PTN_KEYED", new AesKeySpec(newKey, 1).encrypt(patternKey));
            }

            // 同样重置导出token
            if (prefs.getBytes("EXPORT_TOKEN") != null) {
                // The export token is built from pwdBos encoded by encodeItemBytes, not from
                // newKey.
                PreferenceStore.putBase64(editor, "EXPORT_TOKEN", BackupUtils.encryptPadded(BackupUtils.encodeItemBytes(pwdBos)));
            }
            // apply() writes asynchronously, so the method can return before the file is on disk.
            editor.apply();
        }
    }

    /**
     * 注册用户. 需要抛出异常
     */
    public static void registerUser(Acc account, byte[] uKey) throws DbException {
        // Refuses when the account's files directory already exists. Otherwise it creates the
        // database with uKey and makes the account current. An IllegalStateException from either
        // step becomes a DbException with the same message, and the manager is closed on every
        // path.
        File dbFile = AppUtils.getUserFilesDir(account);
        String username = account.value;
        if (dbFile.exists()) {
            throw new DbException(-1, "file/" + username + " already exists!");
        }

        TmpDebugUtil.debug("创建DbManager ->register!");
        // 注册DbManager并创建数据库
        DbManager dbManager = new DbManager(username, uKey);
        try {
            dbManager.createUser();
            AppUtils.getLogger().warn(("注册后创建数据库正常!"));

            com.bumptech.glide.AppHelpers.setCurrentAccount(account, uKey);
            AppUtils.getLogger().warn(("注册创建用户后配置pref正常!"));
        } catch (IllegalStateException e) {
            throw new DbException(-1, e.getMessage());
        } finally {
            // close database
            CommUtil.close(dbManager);
        }
    }


    @Override
    public int getLayoutRes(int viewType) {
        // Only view type 2 has a custom preview layout; every other type returns 0.
        if (viewType == 2) {
            return R.layout.ps_custom_fragment_preview;
        }
        return 0;
    }

    @Override
    public Object apply(Object _item) {
        // Subtracts the Long item from 5 and returns the result boxed as a Long, for example 3
        // gives 2 and 7 gives -2. A null or non-Long item throws.
        return 5 - (Long) _item;
    }

    @Override
    public void accept(Object t) throws Exception {
        // Type 9 writes the CSV template to a Uri, 21 receives MainActivity's signature check
        // (ResourceLoader 1) and posts the piracy event when it failed, and any other type logs
        // it as an error.
        switch (type) {
            // Copies the raw CSV template resource into the output stream opened for the chosen
            // Uri.
            case 9: {
                // 把CSV模板写到选定的Uri
                Uri uri = (Uri) t;
                com.luck.picture.lib.utils.PictureFileUtils.writeFileFromIS(ResUtil.getResources().openRawResource(R.raw.keybox_csv_tpl), FilePathCompatUtil.getOutputStream(uri));
                return;
            }
            case 21:
                if ((Boolean) t) run();
                break;
            default: {
                Throwable e = (Throwable) t;
                // A session timeout goes to the shared error processing; any other Throwable is
                // logged as a password-save error.
                if (e instanceof SessionTimeoutExeption) {
                    ErrorUtil.processError(e);
                } else {
                    PasswordAddOrEditActivity.LOGGER.error("保存密码错误", e);
                }
                break;
            }
        }
    }

    @Override
    public void onConfirmed() {
        // Confirming kills the app's own process at once.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void run() {
        // Posts a new PiracyEvent through CommonUtils.
        CommonUtils.postEvent(new PiracyEvent());
    }

    @Override
    public void onDecodeComplete(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap bitmap) {
    }

    /**
     * Adds nothing to the digest, so this option's value never changes a cache key.
     */
    @Override
    public void update(byte[] bytes, Object value, MessageDigest messageDigest) {

    }

    // type 16 creates a KeyAgreement, any other type a Mac
    @Override
    public Object getInstance(String algorithmAuthentication, Provider provider) throws NoSuchAlgorithmException {
        switch (type) {
            case 16:
                // A null provider uses the default provider lookup for the algorithm; otherwise
                // the given provider is asked directly.
                return provider == null ? KeyAgreement.getInstance(algorithmAuthentication) : KeyAgreement.getInstance(algorithmAuthentication, provider);
            default:
                return provider == null ? Mac.getInstance(algorithmAuthentication) : Mac.getInstance(algorithmAuthentication, provider);
        }
    }

    /**
     * Every listener is started at once and not kept, so this lifecycle never sends onStop or
     * onDestroy, and removeListener has nothing to remove.
     */
    @Override
    public void addListener(com.bumptech.glide.manager.LifecycleListener listener) {
        listener.onStart();
    }

    @Override
    public void removeListener(com.bumptech.glide.manager.LifecycleListener listener) {

    }

    @Override
    public Object map(Cursor c) {
        // Returns the first column of the current row as a boxed int; the cursor must already sit
        // on a row.
        return c.getInt(0);
    }

    @Override
    public void onObtainBounds() {
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // Loads nothing when assertValidRequest rejects the context.
        if (!com.luck.picture.lib.utils.ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Decodes to a 200x200 target, crops it to the centre and shows the selector placeholder
        // until the image arrives.
        RequestBuilder<Drawable> request = Glide.with(context)
                .load(url)
                .override(200, 200)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop())
                .placeholder(R.drawable.ps_image_placeholder);
        request.into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int width, int height) {
        if (!com.luck.picture.lib.utils.ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .override(width, height)
                .into(imageView);
    }

    public void loadThumbnail(Context context, Uri resource, int width, int height, imageload.LoadCallback largeListener) {
        if (!com.luck.picture.lib.utils.ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Delivers a bitmap at the given size to a BitmapLoadTarget built with 0, where the
        // low-quality variant passes 1.
        RequestBuilder<Bitmap> request = Glide.with(context)
                .asBitmap()
                .load(resource)
                .override(width, height);
        request.into(new imageload.BitmapLoadTarget(largeListener, 0));
    }

    public void loadLowQualityThumbnail(Context context, Uri localPath, imageload.LoadCallback listener) {
        if (!com.luck.picture.lib.utils.ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // sizeMultiplier 0.6 decodes at 60% of the target size; for a 1000 px wide target that
        // gives 600 px.
        RequestBuilder<Bitmap> request = Glide.with(context)
                .asBitmap()
                .sizeMultiplier(0.6f)
                .load(localPath);
        request.into(new imageload.BitmapLoadTarget(listener, 1));
    }

    /** The cover of an album in the folder list: a small centre-cropped bitmap with round corners. */
    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!com.luck.picture.lib.utils.ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // A 180x180 target with multiplier 0.5 loads about 90x90, then crops it to the centre and
        // rounds its corners with an 8 px radius.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(8))
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    /** A cell of the selector's grid: as loadImage(context, url, imageView). */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        // Pausing and resuming act on every Glide request of that context's manager, and are
        // skipped when the context is rejected.
        if (com.luck.picture.lib.utils.ActivityCompatHelper.assertValidRequest(context)) {
            Glide.with(context).pauseRequests();
        }
    }

    @Override
    public void resumeRequests(Context context) {
        if (com.luck.picture.lib.utils.ActivityCompatHelper.assertValidRequest(context)) {
            Glide.with(context).resumeRequests();
        }
    }

    @Override
    public String toString() {
        // Type 21 reports itself as EmptyConsumer; every other type keeps Object's default text.
        if (type == 21) {
            return "EmptyConsumer";
        }
        return super.toString();
    }

    public void loadUriImage(Context context, Uri img, ImageView ivHead) {
        // Disk caching is off, so each time this Uri is not in the memory cache it is read from
        // its source.
        Glide.with(context)
                .load(img)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop())
                .placeholder(R.color.app_color_f6)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .into(ivHead);
    }

    /**
     * Equals the type that getInstance() gives the shared instance.
     */
    public static final int DEFAULT_TYPE = 0;
    // 选择各接口方法的具体行为
    public final int type;
}
