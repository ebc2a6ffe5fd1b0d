/*
 * Runs the splash screen's startup work as an RxJava Action. With mode 0 it only lets the activity
 * enter the app. With any other mode it checks that an AES256-GCM master key can be built,
 * installs a global session manager and network contract, creates a mock manager on debuggable
 * builds and moves legacy external-storage backups. When the recorded version has risen, it
 * migrates stored preferences in a fixed order: device-key export, default-pref or per-account
 * moves, merging two default master-key stores, then sweeping empty stores. It ends by choosing
 * the account the activity shows and marking login ready, while onConfirmed just closes the
 * activity.
 */
package app.startup;

import me.jzn.core.beans.Acc;
import com.peldefen.keybox.compat.utils.LegacySdcardUtil;
import me.jzn.core.utils.FileUtil;
import me.jzn.core.utils.StrUtil;
import me.jzn.framework.utils.TmpDebugUtil;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.security.crypto.MasterKey;

import app.auth.KeyManagerBase;
import me.jzn.core.exceptions.UnableToRunHereException;
import app.functional.ThrowingRunnable;
import com.bumptech.glide.KeyBoxUtils;
import me.jzn.framework.baseui.ConfirmCallback;
import com.peldefen.keybox.mock.MockManager;
import app.keybox.util.OpLog;
import app.util2.PackageUtils;
import me.jzn.alib.utils.AndrPathUtil;
import prefs.EncryptedPrefs;
import prefs.MasterKeyChangedException;
import prefs.PreferenceStore;
import app.log.ErrorReporter;
import prefs.MasterKeyException;
import me.jzn.framework.func.session.SessionManager;
import app.util.AppUtils;
import util.CommonUtils;
import me.jzn.framework.AppStatus;

import com.alibaba.fastjson2.ThrowHelper;
import com.peldefen.keybox.android.activities.SplashActivity;
import com.peldefen.keybox.contracts.NetContract;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

/** 启动初始入口 */
public final class SplashInitializer implements io.reactivex.functions.Action, ConfirmCallback {
    /**
     * Receives the chosen account and the login flag at the end of run(), and is finished when a
     * confirmation arrives.
     */
    public final SplashActivity activity;
    /**
     * Selects the branch in run(): 0 enters the app, and any other value runs the startup
     * initialization.
     */
    public final int mode;

    public SplashInitializer(SplashActivity a, int mode) {
        this.mode = mode;
        this.activity = a;
    }

    @Override
    public void onConfirmed() {
        // Closing the activity is the whole response to a confirmation; nothing done by run() is
        // undone here.
        activity.finish();
    }

    /**
     * Master-key failures surface as MasterKeyException or ShouldNotRunHereException, so startup
     * stops instead of going on without a key.
     */
    @Override
    public void run() throws MasterKeyException {
        // mode 0: 进入应用；其他：启动初始化
        switch (mode) {
            case 0:
                // The app is entered here only when ads are off or the countdown is disabled;
                // otherwise this branch returns without entering.
                if (!SplashActivity.SHOW_AD || activity.countdownDisabled) {
                    activity.enterApp();
                }
                return;
            default:
                MasterKey.Builder mkb = new MasterKey.Builder(activity)
                        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                        .setUserAuthenticationRequired(false)
                ;

                try {
                    // The built key is not kept; the build call is a check that the keystore can
                    // create or load an AES256-GCM key without user authentication before any
                    // encrypted prefs are opened.
                    mkb.build();
                }
                catch (GeneralSecurityException e) {
                    // A GeneralSecurityException means the platform refused the key scheme, and is
                    // reported as the MasterKeyException that run() declares.
                    throw new MasterKeyException("系统可能不支持MasterKey", e);
                }
                catch (IOException e) {
                    // An IOException while building the key is treated as a case that should not
                    // happen and aborts startup.
                    throw new ShouldNotRunHereException("获取masterKey 失败", e);
                }

                SessionManager sm = new SessionManager();
                // The value -1 is passed to confTimeout as is, and the manager is made global
                // before any later step needs a session.
                sm.confTimeout(-1L);
                com.bumptech.glide.AppGlobals.sessionManager = sm;

                // The NetContract implementation is found at runtime, so it must offer a public
                // constructor taking a PreferenceStore, as used just below.
                Class<? extends NetContract> netClz = KeyBoxUtils.findImplClass(NetContract.class);

                // The encrypted store is opened first so that the contract is built over it.
                EncryptedPrefs pref = com.bumptech.glide.AppHelpers.openEncryptedPrefs("keybox_mk_vip");
                try {
                    Constructor constructor = netClz.getConstructor(PreferenceStore.class);
                    // getConstructor finds only public constructors; the new instance becomes the
                    // global network contract.
                    com.bumptech.glide.AppGlobals.g = (NetContract)constructor.newInstance(pref);
                }
                catch (IllegalAccessException | InstantiationException e) {
                    // Every reflection failure, in either catch group, is wrapped with the same
                    // message and aborts startup.
                    throw new ShouldNotRunHereException("NetContractImpl初始化错误!", e);
                }
                catch (InvocationTargetException | NoSuchMethodException e) {
                    throw new ShouldNotRunHereException("NetContractImpl初始化错误!", e);
                }

                //mock初始化
                Context app = AppUtils.appContext;
                ApplicationInfo ai = app.getApplicationInfo();
                // A missing ApplicationInfo counts as debuggable, so the mock step runs in that
                // case too.
                boolean isUAT = ai == null || (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                if (isUAT) {
                    Class<?> clz = KeyBoxUtils.findImplClass(MockManager.class);
                    Object mockM = null;
                    try {
                        // Class.newInstance needs a public no-argument constructor on the found
                        // class.
                        mockM = clz.newInstance();
                    }
                    catch (IllegalAccessException | InstantiationException ex) {
                        throw new ShouldNotRunHereException("MockManagerImpl初始化错误!", ex);
                    }
                    TmpDebugUtil.debug("找不到MockManagerImpl()");
                }

                /* 这个工作主要是恢复SDCARD文件的*/
                if (!com.bumptech.glide.AppGlobals.usesScopedStorage()
                    && PackageUtils.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    && LegacySdcardUtil.needMoveLegacy()
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                ) {
                    // The legacy backup moves only when scoped storage is not used, read
                    // permission is held, legacy files need moving and write permission is granted
                    // to the activity.
                    LegacySdcardUtil.moveLegacyBackupToDownload();
                }

                AppStatus vinfo = me.jzn.alib.ALib.appStatus;
                int lastVer = vinfo.getOldVer();

                // An upgrade needs a recorded old version above zero and a strictly higher current
                // one; e.g. old 24303 with current 24500 enters, while old 0 or equal versions
                // skip every migration below.
                boolean isUPGRADE = lastVer > 0 && vinfo.getNowVer() > lastVer;
                if (isUPGRADE) {
                    // Only upgrades from 24303 or lower export the device key.
                    if (lastVer <= 24303) {
                        /* hex->crypt(public key)->text */
                        File nfile = new File(AppUtils.appContext.getFilesDir(), ".NEVER_WRITE_THIS.txt");
                        // The file works as a write-once marker: once it exists, the export is
                        // never repeated.
                        boolean doit = true && !nfile.exists();
                        if (doit) {
                            String devKeyHex = com.bumptech.glide.AppHelpers.getMasterPrefs().getString("DEVICEKEY");
                            if (devKeyHex != null) {
                                // The hex-encoded device key from the master prefs becomes raw
                                // bytes again; with no stored key nothing is written.
                                byte[] rawbytes = com.bumptech.glide.AppGlobals.hexToBytes(devKeyHex);

                                String appPkgName = AppUtils.appContext.getPackageName();
                                // The key is encrypted with the public key of the app's signing
                                // certificate, so only the matching private key can read the
                                // result.
                                PublicKey publicKey = PackageUtils.getCertificate(appPkgName).getPublicKey();

                                byte[] crypted;
                                try {
                                    Cipher cipher = null;
                                    try {
                                        // RSA with PKCS#1 v1.5 padding limits input to the modulus
                                        // size minus 11 bytes; e.g. a 2048-bit key takes at most
                                        // 245 bytes.
                                        cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                                        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                                        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                                    }
                                    catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException e) {
                                        throw new ShouldNotRunHereException(e);
                                    }
                                    crypted = cipher.doFinal(rawbytes);
                                }
                                catch (Exception e) {
                                    // Any encryption failure is reported and ends run() at once,
                                    // skipping the remaining migrations, the account choice and
                                    // the loginReady flag.
                                    ErrorReporter.report(e);
                                    return;
                                }

                                String hex = com.bumptech.glide.AppGlobals.bytesToHex(crypted);
                                try {
                                    // The hex text is written as UTF-8 bytes, and the file is then
                                    // marked non-writable.
                                    FileUtil.write(nfile, hex.getBytes(StrUtil.CS_UTF8), false);
                                    // better safety
                                    nfile.setWritable(false);
                                }
                                catch (IOException e) {
                                    // A write failure is only logged, and startup goes on.
                                    AppUtils.getAppLogger().error("写NEVER_WRITE_THIS出错:", e);
                                }
                            }
                        }
                    }

                    if (PreferenceStore.defaultInstance == null) {
                        // The default store is created here under the name PREF_DEFAULT when no
                        // other code has set it yet.
                        PreferenceStore.defaultInstance = new PreferenceStore("PREF_DEFAULT");
                    }
                    PreferenceStore pr = PreferenceStore.defaultInstance;
                    // Whether the old default file exists decides between migrating the default
                    // store and the per-account path below.
                    boolean oldFileExists = AndrPathUtil.getPrefFile(pr.name).exists();
                    if (oldFileExists) {
                        try {
                            // Values held in the plain default store are copied into the
                            // master-key store keybox_mk_default; only SHOW_PRIVACY when true, a
                            // non-null DEVICEKEY and ACC, and a non-empty ACC_HIST are carried
                            // over.
                            EncryptedPrefs mkpref = KeyBoxUtils.openMasterKey("keybox_mk_default");

                            // 这里注意一些值是直接存在 default中的， 需要迁移过来
                            if (pr.preferences.getBoolean("SHOW_PRIVACY", false)) {
                                mkpref.putBoolean("SHOW_PRIVACY", true);
                            }

                            String devkey = pr.getString("DEVICEKEY");

                            if (devkey != null) {
                                mkpref.putStrings("DEVICEKEY", devkey);
                            }

                            String accinfo = pr.getString("ACC");
                            if (accinfo != null) {
                                mkpref.putStrings("ACC", accinfo);
                            }

                            Set<String> accHist = new HashSet<>();
                            accHist = pr.preferences.getStringSet("ACC_HIST", accHist);

                            if (accHist != null && accHist.size() > 0) {
                                mkpref.putStringSet("ACC_HIST", accHist);
                            }
                        }
                        catch (MasterKeyChangedException e) {
                            // A changed master key is unexpected on this first migration and
                            // aborts startup.
                            throw new ShouldNotRunHereException("第一次更新，不应该存在旧有的pref:", e);
                        }
                        finally {
                            // The finally clears the old default store on success and on failure
                            // alike.
                            pr.clearAll();// 清除
                        }
                    }
                    else {
                        // Without the old default file, upgrades from 21012 or lower move settings
                        // from each account's old pref set into its new one.
                        if (lastVer <= 21012) {
                            ArrayList<Acc> hist = com.bumptech.glide.AppHelpers.getAccountHistory();
                            if (hist.size() > 0) {
                                for (Acc info : hist) {
                                    String prefname = KeyManagerBase.buildKeyboxPrefsName(info, true);
                                    // buildKeyboxPrefsName with true gives the source name;
                                    // accounts without such a file are skipped.
                                    if (!AndrPathUtil.getPrefFile(prefname).exists()) continue;

                                    // The pref file named keybox_mk_ both gates each move and is
                                    // deleted after a move.
                                    File destFile = AndrPathUtil.getPrefFile("keybox_mk_");
                                    String destname = KeyManagerBase.buildKeyboxPrefsName(info, false);
                                    SharedPreferences target =
                                        AppUtils.appContext.getSharedPreferences(destname, Context.MODE_PRIVATE);

                                    if (destname.length() == 0) {
                                        ThrowHelper.throwIllegalArgument("pref.name不能为空");
                                        return;
                                    }

                                    File f = AndrPathUtil.getPrefFile(destname);
                                    // The move runs when the target file does not exist yet or
                                    // keybox_mk_ still exists; e.g. an existing target with
                                    // keybox_mk_ already deleted is skipped.
                                    boolean canAction = true && (!f.exists() || destFile.exists());

                                    if (canAction) {
                                        SharedPreferences.Editor edit = target.edit();
                                        // PREF_VER 1 is applied to the target before any setting
                                        // is copied.
                                        edit.putInt("PREF_VER", 1);
                                        edit.apply();

                                        PreferenceStore effect;
                                        try {
                                            effect = KeyBoxUtils.openMasterKey(prefname);
                                        }
                                        catch (MasterKeyChangedException ex) {
                                            // If the source's master key has changed, the error is
                                            // logged and only this account is skipped.
                                            AppUtils.getAppLogger().error("升级的时候，创建MKPref错误", ex);
                                            continue;
                                        }

                                        int t = effect.preferences.getInt("SESS_TIMEOUT", -1);
                                        // Only a positive timeout is copied; the -1 default and 0
                                        // stay behind.
                                        boolean has = t > 0;
                                        if (has) {
                                            SharedPreferences.Editor ed = target.edit();
                                            ed.putInt("SESS_TIMEOUT", t);
                                            ed.apply();
                                        }

                                        // Each listed flag that is true is written to the target
                                        // and removed from the source; false or missing flags stay
                                        // untouched in the source.
                                        String[] needMoves = new String[]{
                                            "RESET_PASS_ENABLED",
                                            "REMEMBER_ME",
                                            "FP_LOGIN",
                                            "PTN_LOGIN_ENABLED",
                                            "AUTO_BACKUP_TO_SDCARD_ENABLED",
                                            "AUTO_BACKUP_TO_EMAIL_ENABLED",
                                        };

                                        SharedPreferences.Editor effectEditor = effect.preferences.edit();

                                        SharedPreferences.Editor destEditor = target.edit();
                                        for (String item : needMoves) {
                                            if (effect.preferences.getBoolean(item, false)) {
                                                TmpDebugUtil.debug("moving:" + item);
                                                destEditor.putBoolean(item, true);
                                                effectEditor.remove(item);
                                            }
                                        }
                                        // The target is committed before the source, so a true
                                        // flag is saved in its new place before it is dropped from
                                        // the old one.
                                        destEditor.commit();
                                        effectEditor.commit();

                                        // 删除旧的
                                        if (destFile.exists()) {
                                            // Once keybox_mk_ is gone, later accounts pass the
                                            // gate only if their target file is still missing.
                                            destFile.delete();
                                        }
                                        continue;
                                    }
                                }
                            }
                        }
                    }

                    // 24300 ~ 24499: 把 keybox_mk__default 合并到 keybox_mk_default
                    if (lastVer >= 24300 && lastVer < 24500 && AndrPathUtil.getPrefFile("keybox_mk__default").exists()) {
                        // For old versions from 24300 through 24499, a keybox_mk__default store
                        // with no keybox_mk_default beside it is migrated whole under the proper
                        // name.
                        if (!AndrPathUtil.getPrefFile("keybox_mk_default").exists()) {
                            try {
                                KeyBoxUtils.openMasterKey("keybox_mk__default").migrate("keybox_mk_default");
                            }
                            catch (MasterKeyChangedException e) {
                                OpLog.logMkprefChange("keybox_mk__default");
                                // A changed master key is logged against the store name and aborts
                                // startup.
                                throw new UnableToRunHereException("master key变化了", e);
                            }
                        }
                        else {
                            try {
                                EncryptedPrefs oldPref = KeyBoxUtils.openMasterKey("keybox_mk__default");
                                EncryptedPrefs newPref = KeyBoxUtils.openMasterKey("keybox_mk_default");
                                // DEVICEKEY decides the outcome: if the new store lacks one it is
                                // cleared and replaced by the old, if only the old lacks one the
                                // old is cleared, and if both have one they are merged.
                                if (newPref.getString("DEVICEKEY") == null) {
                                    newPref.clearAll();
                                    oldPref.migrate("keybox_mk_default");
                                    AppUtils.getAppLogger().error("default没有DEVICE KEY,舍弃，把_default pref的当作好用的");
                                }
                                else if (oldPref.getString("DEVICEKEY") == null) {
                                    oldPref.clearAll();
                                    AppUtils.getAppLogger().error("_default没有DEVICE KEY,直接舍弃吧");
                                }
                                else {
                                    AppUtils.getAppLogger().error("两个都有DEVICE KEY,需要合并二者。");
                                    // The new store is passed first and the old one second.
                                    CommonUtils.migrateDeviceKey(newPref, oldPref);
                                    AppUtils.getAppLogger().error("合并pref成功！\n");
                                    AppUtils.getAppLogger().error("======为了以防万一，删除errorpref前打印 =========");
                                    // Every old entry is logged as a key=value line before the old
                                    // store is cleared, so its values can still be read from the
                                    // log.
                                    Map<String, ?> all = oldPref.preferences.getAll();
                                    ArrayList<String> lines = new ArrayList<>();
                                    for (Map.Entry<String, ?> entry : all.entrySet()) {
                                        lines.add(entry.getKey() + "=" + entry.getValue());
                                    }
                                    AppUtils.getAppLogger().error(TextUtils.join("\n", lines));
                                    oldPref.clearAll();
                                    AppUtils.getAppLogger().error("====== 删除errorpref成功 =========");
                                }
                            }
                            catch (MasterKeyChangedException e) {
                                OpLog.logMkprefChange("--");
                                // The error is logged with the tag -- instead of a store name,
                                // since it may come from either store.
                                throw new UnableToRunHereException("master key变化了", e);
                            }
                        }
                    }

                    // Upgrades from below 24500 sweep the shared-prefs directory for empty keybox
                    // stores.
                    if (lastVer < 24500) {
                        File prefdir = AndrPathUtil.getPrefDir();
                        for (File pfil : prefdir.listFiles()) {
                            String bname = pfil.getName();
                            // The last four characters are cut off as the .xml suffix; e.g.
                            // keybox_plain_x.xml gives keybox_plain_x.
                            bname = bname.substring(0, bname.length() - ".xml".length());
                            boolean isPlain = bname.startsWith("keybox_plain_");
                            // Names starting with keybox_plain_ open as plain stores and those
                            // starting with keybox_mk_ as encrypted ones; other names stay null
                            // and are left alone.
                            boolean isMK = !isPlain && bname.startsWith("keybox_mk_");

                            PreferenceStore tpim = null;
                            if (isPlain) {
                                tpim = new PreferenceStore(bname);
                            }
                            else if (isMK) {
                                try {
                                    tpim = KeyBoxUtils.openMasterKey(bname);
                                }
                                catch (MasterKeyChangedException e) {
                                    // Stores whose master key changed are skipped, not cleared.
                                    continue;
                                }
                            }

                            // 简单的删除空文件preference
                            if (tpim != null && tpim.preferences.getAll().size() == 0) {
                                // A store with no entries is cleared; a store with any entry is
                                // kept.
                                tpim.clearAll();
                            }
                        }
                    }
                }

                Acc current = com.bumptech.glide.AppHelpers.getCurrentAccount();
                if (current == null) {
                    ArrayList<Acc> hist = com.bumptech.glide.AppHelpers.getAccountHistory();
                    if (hist.size() > 0) {
                        // Without a current account, the first history entry is used; with an
                        // empty history the account stays null.
                        current = hist.get(0);
                    }
                }
                // The account is set before loginReady, so anything that reads the flag finds the
                // account already chosen.
                activity.account = current;
                activity.loginReady = true;
                break;
        }
    }
}
