/*
 * Lets the user pick a backup file and a password and hands them to the inherited doImport. The
 * choose-file button first checks for leftover backups in the legacy location. If there are any, a
 * confirm dialog offers migration; otherwise read permission is requested and the result is
 * handled by MigrateConfirmCallback. A picked file arrives in onActivityResult and is kept as a
 * Uri in the button's tag, which the OK handler later reads, so that tag is the state shared
 * between the two steps.
 */
package com.peldefen.keybox.compat;

import com.peldefen.keybox.compat.utils.LegacySdcardUtil;
import me.jzn.framework.utils.RxUtil;
import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.util.AppUtils;

import app.util2.RawResourceUtils;

import com.peldefen.keybox.R;
import com.peldefen.keybox.compat.databinding.ActImportBinding;
import com.peldefen.keybox.lib.compat.inexport.ImportActivityComm;
import com.peldefen.keybox.lib.base.OutOfSession;

import java.io.File;


import me.jzn.framework.baseui.dlgs.Confirm2Dlgfrg;
import me.jzn.frwext.rx.PermissionRequester;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.bartwell.exfilepicker.data.ExFilePickerResult;
import io.reactivex.schedulers.Schedulers;
import me.jzn.core.beans.Pwd;


@OutOfSession
public class ImportActivity extends ImportActivityComm<ActImportBinding> implements View.OnClickListener {
    public static final Logger LOG = LoggerFactory.getLogger(ImportActivity.class);

    public PermissionRequester permissions;
    public FileChooser fileChooser;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.bumptech.glide.AppHelpers.setClickListener(this, mBind.btnChooseFile, mBind.btnOk);
        permissions = new PermissionRequester(this);
        fileChooser = new FileChooser(this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled, so a cancelled pick leaves the previous
        // choice and tag untouched.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            File filePath = null;
            ExFilePickerResult r = data != null ? ExFilePickerResult.getFromIntent(data) : null;
            // Only the first picked name is used: with path /sdcard/Download/keybox/backup and
            // names [a, b], the file is /sdcard/Download/keybox/backup/a.
            if (r != null && r.getCount() > 0) {
                File child = new File(r.getPath(), r.getNames().get(0));
                filePath = child;
            }

            if (filePath != null) {
                // The button switches to 14sp text in the default typeface to show the chosen
                // file's name, and its tag keeps the file Uri for the OK step.
                mBind.btnChooseFile.setTextSize(14f);
                mBind.btnChooseFile.setTypeface(Typeface.DEFAULT);
                mBind.btnChooseFile.setText(filePath.getName());
                mBind.btnChooseFile.setTag(Uri.fromFile(filePath));
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBind.btnChooseFile) {
            if (LegacySdcardUtil.needMoveLegacy()) {
                FileChooser fileChooser = new FileChooser(this);
                MigrateConfirmCallback callback = new MigrateConfirmCallback(this);
                Confirm2Dlgfrg dlgfrg = new Confirm2Dlgfrg();
                dlgfrg.callback = callback;
                // Confirming runs MigrateConfirmCallback and cancelling goes on with FileChooser.
                // The early return below skips the permission request in this branch.
                dlgfrg.cancelCallback = fileChooser;
                dlgfrg.autoDismiss = true;
                dlgfrg.title = null;
                dlgfrg.message = "您的SD卡上遗留有旧版本的备份文件(位于/sdcard/keybox/backup下)，" +
                        "请您迁移至/sdcard/Download/keybox/backup目录下统一管理!!\n" +
                        "如果确定，请点击 我的->迁移旧版本备份";
                dlgfrg.iconRes = 0;
                dlgfrg.okText = "迁移";
                dlgfrg.cancelText = "不迁移";
                dlgfrg.showSafely(this);
                return;
            }

            requestReadPermission();
        } else if (v == mBind.btnOk) {
            Uri fileUri = (Uri) mBind.btnChooseFile.getTag();
            if (fileUri == null) {
                showAlert(getString(R.string.error_empty_file), false);
            } else {
                String passwordSeed = mBind.passwordEdit.getText().toString();
                // The password is used untrimmed and only an empty one is rejected, so a single
                // space passes on to doImport.
                if (passwordSeed.length() < 1) {
                    Resources resources = RawResourceUtils.resources;
                    mBind.passwordEdit.setError(AppUtils.appContext.getString(R.string.error_empty_pass));
                } else {
                    doImport(new Pwd(Pwd.PwdType.TXT, passwordSeed), fileUri);
                }
            }
        }
    }

    public final void requestReadPermission() {
        com.bumptech.glide.AppHelpers fileOb = permissions.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The permission result is observed on an IO thread, and errors go to
        // RxUtil.DEF_ERROR_CONSUMER.
        fileOb.observeOn(Schedulers.io()).subscribe(new MigrateConfirmCallback(this), RxUtil.DEF_ERROR_CONSUMER);
    }
}
