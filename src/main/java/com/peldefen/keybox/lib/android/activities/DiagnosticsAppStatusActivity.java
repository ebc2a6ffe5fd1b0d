package com.peldefen.keybox.lib.android.activities;

import fileutil.FileUtils;

import userutil.UserUtils;

import appcontext.AppContextHolder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.peldefen.keybox.kblib.databinding.ActDiagnosticsLoginBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;

import session.KeyboxSession;

import callback.TaskCallback;

import masterkey.MasterKeyChangedException;
import masterkey.MasterKeyPrefs;

import viewutil.ViewUtils;

import account.AccountInfo;
import account.HashType;

import task.KeyHashTask;

import prefname.PrefNames;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import userdir.UserDirFilter;
import mkfile.MkFileFilter;
import arrayutil.ArrayUtils;
import codec.NameUtils;
import codec.CipherUtils;
import randomutil.RandomUtils;
import userkey.UserKeys;
import prefstore.PrefStore;
import taskrunner.TaskRunner;

public class DiagnosticsAppStatusActivity extends CommToolbarActivity<ActDiagnosticsLoginBinding> implements View.OnClickListener {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("诊断应用");
        FileUtils.setupOutputView(mBind.outputView);

        ViewUtils.addClickListener(this, mBind.checkButton);
        ViewUtils.addClickListener(this, mBind.fingerprintButton);
    }

    @Override
    public void onClick(View v) {
        if (v == mBind.checkButton) {
            mBind.outputView.setText(null);

            File file = FileUtils.fileFor("keybox_mk_default");
            if (!file.exists()) {
                mBind.outputView.append("keybox_mk_default不存在!");
                return;
            }

            if (KeyboxSession.getDeviceKey() == null) {
                mBind.outputView.append("没有devicekey!\n");
            } else {
                mBind.outputView.append("devicekey OK!\n");
            }

            AccountInfo accountInfo = KeyboxSession.getCurrentUser();
            if (accountInfo == null) {
                mBind.outputView.append("没有当前用户!\n");
            } else {
                mBind.outputView.append("当前用户:" + accountInfo.name + "\n");
            }

            ArrayList<AccountInfo> histUsers = KeyboxSession.getHistoryUsers();
            if (histUsers.size() == 0) {
                mBind.outputView.append("没有历史用户!\n");
            } else {
                List<String> names = new ArrayList<>(histUsers.size());
                for (AccountInfo info : histUsers) {
                    boolean hasDb = UserUtils.hasAccount(info.name);
                    String pubName = PrefNames.getPrefName(info, false);
                    AppContextHolder.context.getSharedPreferences(pubName, Context.MODE_PRIVATE);
                    if (pubName == null || pubName.length() == 0) {
                        throw new IllegalArgumentException("pref.name不能为空");
                    }
                    boolean hasPub = FileUtils.fileFor(pubName).exists();

                    UserKeys userKeys = new UserKeys(info);
                    boolean hasPriv = FileUtils.fileFor(userKeys.store.fileName).exists();
                    names.add(info.name + "-db:" + (hasDb? '✅':'❎') + "/pub:" + (hasPub? '✔':'❌') + "/priv:" + (hasPriv?'✔':'❌'));
                }
                String names2 = TextUtils.join(",", names);
                mBind.outputView.append("历史用户:" + names2 + "\n");
            }

            File appDir = AppContextHolder.context.getDatabasePath("dummy").getParentFile();
            File[] dbFiles = appDir.listFiles(new UserDirFilter());
            if (dbFiles == null || dbFiles.length == 0) {
                mBind.outputView.append("没有实际用户!\n");
            } else {
                mBind.outputView.append("实际用户个数:" + dbFiles.length + "\n");
            }

            //检查输入的账号
            String inputName = NameUtils.normalizeName(mBind.accountInput.getText().toString());
            if (inputName != null && !UserUtils.hasAccount(inputName)) {
                mBind.outputView.append(inputName + "账号不存在!" + "\n");
            }

            //检查各个配置
            List<String> prefInfos = new ArrayList<>();
            {
                File dataDir = FileUtils.getDataDir();
                if (dataDir.exists()) {
                    File[] files = dataDir.listFiles(new MkFileFilter());
                    for (File file2 : files) {
                        String prefName = file2.getName();
                        int dotIdx = prefName.lastIndexOf('.');
                        if (dotIdx >= 0)
                            prefName = prefName.substring(0, dotIdx);

                        PrefStore pref;
                        if (prefName.startsWith("keybox_mk_")) {
                            try {
                                pref = new MasterKeyPrefs(prefName);
                            } catch (MasterKeyChangedException e) {
                                prefInfos.add("open mkpref error:MasterKeyChangedExeption");
                                continue;
                            }
                        } else {
                            pref = new PrefStore(prefName);
                        }
                        Map<String, ?> prefMap;
                        prefMap = pref.prefs.getAll();
                        if (prefMap == null || prefMap.size() == 0) {
                            prefInfos.add(prefName + " is empty!");
                        } else {
                            prefInfos.add("======= " + prefName + " ==========");
                            for (Map.Entry<String, ?> ent : prefMap.entrySet()) {
                                //排除一些敏感的key
                                if (ArrayUtils.contains(ent.getKey(), new String[]{"DEVICEKEY", "KEY_HASH", "ACC_HIST", "ACC"}))
                                    continue;
                                Object val = ent.getValue();
                                String valStr = String.valueOf(val);
                                if (val != null && !(val instanceof Boolean || val instanceof Number))
                                    valStr = "--";
                                prefInfos.add(ent.getKey() + ":" + valStr);
                            }
                            prefInfos.add("===================");
                        }
                    }
                }
            }

            String prefInfosStr = TextUtils.join("\n", prefInfos);
            mBind.outputView.append(prefInfosStr);

            //输入了密码，则检查密码是否正确
            String inputPwd = mBind.passwordInput.getText().toString();
            if (inputName != null && inputPwd != null && inputPwd.length() != 0) {
                AccountInfo inputInfo = new AccountInfo(inputName);
                HashType htype = HashType.TXT;
                byte[] salt = RandomUtils.newSalt();
                byte[] password = (htype + ":" + inputPwd).getBytes(NameUtils.CHARSET);
                byte[] keyhash = CipherUtils.encrypt(password, salt);
                UserKeys userKeys = new UserKeys(inputInfo);
                if (!userKeys.verify(keyhash))
                    mBind.outputView.append("\n密码错误，keyhash不符!❌\n");
                else
                    mBind.outputView.append("\nkeyhash OK!✅\n");

                KeyHashTask kht = new KeyHashTask(this, inputInfo, 2, keyhash);
                TaskRunner.runAsync(this, kht).then(new TaskCallback(14, this), TaskRunner.mainExecutor);
            }
        }else if (v == mBind.fingerprintButton) {
            mBind.outputView.setText(null);

            //检查输入的账号
            String inputName = NameUtils.normalizeName(mBind.accountInput.getText().toString());
            if (inputName == null) {
                mBind.outputView.setText("请填写用户名");
                return;
            }
            AccountInfo userInfo = new AccountInfo(inputName);
            String pubName = PrefNames.getPrefName(userInfo, false);
            SharedPreferences pubpref = AppContextHolder.context.getSharedPreferences(pubName, Context.MODE_PRIVATE);
            if (pubName == null || pubName.length() == 0) {
                throw new IllegalArgumentException("pref.name不能为空");
            }
            boolean hasPub = FileUtils.fileFor(pubName).exists();
            UserKeys userKeys = new UserKeys(userInfo);
            boolean hasPriv = FileUtils.fileFor(userKeys.store.fileName).exists();
            if (!hasPub || !hasPriv) {
                mBind.outputView.setText("该用户下没有pubpref/privpref");
                return;
            }

            String token = userKeys.store.getString("TOKEN");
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
            editor.apply();

            if (userKeys.store.prefs.getBoolean("FP_LOGIN", false))
                userKeys.store.removeKey("FP_LOGIN");

            mBind.outputView.setText("打开指纹登录成功!");
        }
    }

}
