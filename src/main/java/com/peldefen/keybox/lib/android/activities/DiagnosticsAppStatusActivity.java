/*
 * Shows a diagnostics screen with two actions on stored keybox state. The check button rebuilds
 * the output text in order: master-key file presence, device key, current and historic accounts,
 * per-account database and preference-file presence, and the count of directories UserDirFilter
 * accepts. It then lists every matched preference file with non-scalar values masked. When a
 * password is given, it also checks the key hash and starts a KeyHashTask. The fingerprint button
 * verifies the account's two preference files and its token, then sets FP_LOGIN in the public
 * preferences and removes it from the private ones.
 */
package com.peldefen.keybox.lib.android.activities;

import me.jzn.alib.ALib;
import me.jzn.alib.utils.AndrPathUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.peldefen.keybox.kblib.databinding.ActDiagnosticsLoginBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.lib.base.OutOfSession;

import com.peldefen.keybox.lib.util.PrefUtil;

import callback.TaskCallback;

import prefs.MasterKeyChangedException;
import com.bumptech.glide.KeyBoxUtils;

import androidx.viewbinding.ViewBinding;

import me.jzn.core.beans.Acc;
import me.jzn.core.beans.Pwd;

import task.KeyHashTask;

import app.auth.KeyManagerBase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import userdir.UserDirFilter;
import mkfile.MkFileFilter;
import org.apache.commons.lang3.ArrayUtils;
import me.jzn.core.utils.StrUtil;
import app.keybox.util.BackupUtils;
import app.keybox.db.DbManager;
import app.auth.AuthClient;
import prefs.PreferenceStore;
import me.jzn.framework.utils.RxUtil;

@OutOfSession
public class DiagnosticsAppStatusActivity extends CommToolbarActivity<ActDiagnosticsLoginBinding> implements View.OnClickListener {

    /**
     * Exposes the activity's mBind binding to callers outside the class.
     */
    public static ViewBinding getBinding(DiagnosticsAppStatusActivity activity) {
        return activity.mBind;
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("诊断应用");
        com.bumptech.glide.AppGlobals.enableScrolling(mBind.outputView);

        // Both buttons route to onClick below, which tells them apart by identity.
        com.bumptech.glide.AppHelpers.setClickListener(this, mBind.checkButton);
        com.bumptech.glide.AppHelpers.setClickListener(this, mBind.fingerprintButton);
    }

    @Override
    public void onClick(View v) {
        if (v == mBind.checkButton) {
            // Clearing first means each press shows only this run's report; every later step only
            // appends.
            mBind.outputView.setText(null);

            File file = AndrPathUtil.getPrefFile("keybox_mk_default");
            // Without the default master-key preference file, nothing else is checked and the
            // report stops at one message.
            if (!file.exists()) {
                mBind.outputView.append("keybox_mk_default不存在!");
                return;
            }

            if (PrefUtil.getDeviceKey() == null) {
                mBind.outputView.append("没有devicekey!\n");
            } else {
                mBind.outputView.append("devicekey OK!\n");
            }

            Acc accountInfo = PrefUtil.getAcc();
            if (accountInfo == null) {
                mBind.outputView.append("没有当前用户!\n");
            } else {
                mBind.outputView.append("当前用户:" + accountInfo.value + "\n");
            }

            List<Acc> histUsers = PrefUtil.getAccHist();
            if (histUsers.size() == 0) {
                mBind.outputView.append("没有历史用户!\n");
            } else {
                // Builds one summary per historic account; for example, an account with a database
                // and a public file but no private file yields NAME-db:✅/pub:✔/priv:❌.
                List<String> names = new ArrayList<>(histUsers.size());
                for (Acc info : histUsers) {
                    boolean hasDb = DbManager.userExists(info.value);
                    String pubName = KeyManagerBase.buildKeyboxPrefsName(info, false);
                    ALib.app().getSharedPreferences(pubName, Context.MODE_PRIVATE);
                    if (pubName == null || pubName.length() == 0) {
                        throw new IllegalArgumentException("pref.name不能为空");
                    }
                    // Public presence is judged by the file on disk, not by the SharedPreferences
                    // object obtained above.
                    boolean hasPub = AndrPathUtil.getPrefFile(pubName).exists();

                    AuthClient userKeys = new AuthClient(info);
                    // The private preferences name comes from AuthClient, so its file is checked
                    // apart from the public one.
                    boolean hasPriv = AndrPathUtil.getPrefFile(userKeys.prefs.name).exists();
                    names.add(info.value + "-db:" + (hasDb? '✅':'❎') + "/pub:" + (hasPub? '✔':'❌') + "/priv:" + (hasPriv?'✔':'❌'));
                }
                String names2 = TextUtils.join(",", names);
                mBind.outputView.append("历史用户:" + names2 + "\n");
            }

            // Taking the parent of a placeholder database path gives the app's database directory
            // without needing a real database name.
            File appDir = ALib.app().getDatabasePath("dummy").getParentFile();
            File[] dbFiles = appDir.listFiles(new UserDirFilter());
            if (dbFiles == null || dbFiles.length == 0) {
                mBind.outputView.append("没有实际用户!\n");
            } else {
                // This count comes from the directory scan, not from the history list, so the two
                // can disagree.
                mBind.outputView.append("实际用户个数:" + dbFiles.length + "\n");
            }

            //检查输入的账号
            String inputName = StrUtil.trim(mBind.accountInput.getText().toString());
            // A null trimmed name skips this check and, later, the password check.
            if (inputName != null && !DbManager.userExists(inputName)) {
                mBind.outputView.append(inputName + "账号不存在!" + "\n");
            }

            //检查各个配置
            List<String> prefInfos = new ArrayList<>();
            {
                File dataDir = AndrPathUtil.getPrefDir();
                if (dataDir.exists()) {
                    File[] files = dataDir.listFiles(new MkFileFilter());
                    for (File file2 : files) {
                        String prefName = file2.getName();
                        // Strips the extension, so that keybox_mk_default.xml becomes
                        // keybox_mk_default, the name used to open the store.
                        int dotIdx = prefName.lastIndexOf('.');
                        if (dotIdx >= 0)
                            prefName = prefName.substring(0, dotIdx);

                        PreferenceStore pref;
                        // Master-key stores open through KeyBoxUtils.openMasterKey. If that throws
                        // MasterKeyChangedException, the file gets a single error line and the
                        // loop moves to the next file.
                        if (prefName.startsWith("keybox_mk_")) {
                            try {
                                pref = KeyBoxUtils.openMasterKey(prefName);
                            } catch (MasterKeyChangedException e) {
                                prefInfos.add("open mkpref error:MasterKeyChangedExeption");
                                continue;
                            }
                        } else {
                            pref = new PreferenceStore(prefName);
                        }
                        Map<String, ?> prefMap;
                        prefMap = pref.preferences.getAll();
                        // A null or empty map gives one "is empty" line instead of a delimited
                        // block.
                        if (prefMap == null || prefMap.size() == 0) {
                            prefInfos.add(prefName + " is empty!");
                        } else {
                            prefInfos.add("======= " + prefName + " ==========");
                            for (Map.Entry<String, ?> ent : prefMap.entrySet()) {
                                //排除一些敏感的key
                                if (ArrayUtils.contains(new String[]{"DEVICEKEY", "KEY_HASH", "ACC_HIST", "ACC"}, ent.getKey()))
                                    continue;
                                Object val = ent.getValue();
                                String valStr = String.valueOf(val);
                                // Only null, Boolean and Number values are shown as they are; any
                                // other value prints as --. For example, a Long 3 shows 3, a
                                // String shows --, and null shows null.
                                if (val != null && !(val instanceof Boolean || val instanceof Number))
                                    valStr = "--";
                                prefInfos.add(ent.getKey() + ":" + valStr);
                            }
                            prefInfos.add("===================");
                        }
                    }
                }
            }

            // The preference lines are newline-joined and appended after the account lines.
            String prefInfosStr = TextUtils.join("\n", prefInfos);
            mBind.outputView.append(prefInfosStr);

            //输入了密码，则检查密码是否正确
            String inputPwd = mBind.passwordInput.getText().toString();
            // Runs only when both a trimmed account name and a non-empty password were entered.
            if (inputName != null && inputPwd != null && inputPwd.length() != 0) {
                Acc inputInfo = new Acc(inputName);
                // The key is derived from the password as the login derives it.
                byte[] keyhash = BackupUtils.encryptItemBytes(new Pwd(inputPwd));
                AuthClient userKeys = new AuthClient(inputInfo);
                // The result only chooses the message; the task below runs either way.
                if (!userKeys.checkPassword(keyhash))
                    mBind.outputView.append("\n密码错误，keyhash不符!❌\n");
                else
                    mBind.outputView.append("\nkeyhash OK!✅\n");

                // The task gets the same account and hash. RxUtil.createSingleInMain runs it,
                // TaskCallback receives the result, and errors go to RxUtil's default consumer.
                KeyHashTask kht = new KeyHashTask(this, inputInfo, 2, keyhash);
                RxUtil.createSingleInMain(this, kht).subscribe(new TaskCallback(14, this), RxUtil.DEF_ERROR_CONSUMER);
            }
        }else if (v == mBind.fingerprintButton) {
            // From here on the code uses setText rather than append, so each outcome replaces the
            // output with a single message.
            mBind.outputView.setText(null);

            //检查输入的账号
            String inputName = StrUtil.trim(mBind.accountInput.getText().toString());
            // Without an account name, this button only prompts for one.
            if (inputName == null) {
                mBind.outputView.setText("请填写用户名");
                return;
            }
            Acc userInfo = new Acc(inputName);
            String pubName = KeyManagerBase.buildKeyboxPrefsName(userInfo, false);
            // pubpref is kept because the FP_LOGIN flag is written to it below.
            SharedPreferences pubpref = ALib.app().getSharedPreferences(pubName, Context.MODE_PRIVATE);
            if (pubName == null || pubName.length() == 0) {
                throw new IllegalArgumentException("pref.name不能为空");
            }
            boolean hasPub = AndrPathUtil.getPrefFile(pubName).exists();
            AuthClient userKeys = new AuthClient(userInfo);
            boolean hasPriv = AndrPathUtil.getPrefFile(userKeys.prefs.name).exists();
            // Both the public and the private preference files must already exist on disk.
            if (!hasPub || !hasPriv) {
                mBind.outputView.setText("该用户下没有pubpref/privpref");
                return;
            }

            String token = userKeys.prefs.getString("TOKEN");
            // Enabling is refused when the private preferences hold no TOKEN, or when FP_LOGIN is
            // already true in pubpref; both cases show the same message.
            if (token == null) {
                mBind.outputView.setText("无需打开指纹登录");
                return;
            }
            if (pubpref.getBoolean("FP_LOGIN", false)) {
                mBind.outputView.setText("无需打开指纹登录");
                return;
            }
            SharedPreferences.Editor editor = pubpref.edit();
            editor.putBoolean("FP_LOGIN", true);
            // apply writes in the background, and the success message is shown without waiting for
            // it.
            editor.apply();

            // Any true FP_LOGIN left in the private preferences is removed after the public flag
            // is set.
            if (userKeys.prefs.preferences.getBoolean("FP_LOGIN", false))
                userKeys.prefs.remove("FP_LOGIN");

            mBind.outputView.setText("打开指纹登录成功!");
        }
    }

}
