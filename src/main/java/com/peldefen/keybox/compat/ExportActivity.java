/*
 * Exports data to a named, password-protected file. onCreate binds the views and fills in a
 * default file name from BackupUtils for the current session. Pressing OK checks the name and
 * password, then asks for external-storage write permission. If it is granted, a TaskRunner runs a
 * ChoiceCallback built from the name and password, and the result goes to ActionHandler on the
 * main thread. Errors, including a refused permission, go to CallbackDispatcher.
 */
package com.peldefen.keybox.compat;

import android.Manifest;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.util.AppUtils;

import app.util2.RawResourceUtils;

import backup.BackupUtils;

import app.data.model.DbSession;

import app.data3.ExportFileCodec;

import app.auth2.PasswordChecker;

import app.dispatch.CallbackDispatcher;

import app.keybox.ActionHandler;

import com.peldefen.keybox.R;
import com.peldefen.keybox.compat.databinding.ActExportBinding;
import com.peldefen.keybox.form.KPasswordEditTextX;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.lib.ui.view.ChooseExportVersion;

import me.jzn.frwext.rx.PermissionRequester;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;


import choice.ChoiceCallback;


import app.task.TaskRunner;
import com.peldefen.keybox.exceptions.NoPermissionException;
import me.jzn.framework.utils.RxUtil;


import me.jzn.framework.func.session.SessionTimeoutExeption;
import me.jzn.framework.utils.ErrorUtil;
import me.jzn.core.utils.StrUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import me.jzn.core.beans.Pwd;


public class ExportActivity extends CommToolbarActivity<ActExportBinding> implements View.OnClickListener {
    public static final Logger LOG = LoggerFactory.getLogger(ExportActivity.class);
    public EditText filenameEdit;
    public KPasswordEditTextX passwordEdit;
    public ExportFileCodec exporter;
    public PermissionRequester permissions;
    public ChooseExportVersion versionChooser;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_export);

        this.exporter = new ExportFileCodec();

        this.filenameEdit = this.mBind.filenameEdit;
        this.passwordEdit = this.mBind.passwordEdit;
        this.versionChooser = this.mBind.versionChooser;

        // If the session has timed out, the name stays empty and the error goes to ErrorUtil,
        // while onCreate still goes on to wire the OK button.
        try {
            String defaultName = BackupUtils.backupFileName(((DbSession) com.bumptech.glide.AppGlobals.requireSessionManager(this).getSession()).context);
            this.filenameEdit.setText(defaultName);
        } catch (SessionTimeoutExeption ex) {
            ErrorUtil.processError(ex);
        }

        com.bumptech.glide.AppHelpers.setClickListener(this, this.mBind.btnOk);
        // permissions is created here and used only in onClick, so a click relies on onCreate
        // having run.
        this.permissions = new PermissionRequester(this);
    }

    @Override
    public void onClick(View v) {
        if (v == this.mBind.btnOk) {
            // The name is trimmed first, and when StrUtil.trim returns null the field shows an
            // error and nothing is exported.
            String filename = StrUtil.trim(filenameEdit.getText());
            if (filename == null) {
                Resources resources = RawResourceUtils.resources;
                filenameEdit.setError(AppUtils.appContext.getString(R.string.error_empty_filename));
                return;
            }
            String password = StrUtil.trim(passwordEdit.getText().toString());
            // After trimming, a password passes only at six characters or more: 12345 is rejected,
            // while 123456 goes on to the blank check.
            if (password == null || password.length() < 6) {
                passwordEdit.setError(R.string.error_at_least_6);
                return;
            }
            if (PasswordChecker.hasBlank(password)) {
                passwordEdit.setError(R.string.error_has_blank);
                return;
            }
            // The password is read again from the field's text and trimmed before it becomes the
            // Pwd seed.
            password = StrUtil.trim(passwordEdit.getText());
            final Pwd seed = new Pwd(Pwd.PwdType.TXT, password);
            final ChoiceCallback choiceCallback = new ChoiceCallback(this, filename, seed, 8, false);
            com.bumptech.glide.AppHelpers fileOb = this.permissions.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // A refused permission throws NoPermissionException inside flatMapSingle, which ends
            // the stream and sends the exception to the error consumer instead of starting the
            // export task.
            fileOb.flatMapSingle(granted -> {
                    if (!(Boolean) granted) {
                        throw new NoPermissionException("您尚未授予SD卡写权限，无法导出");
                    }
                    return RxUtil.createSingleInMain(this, new TaskRunner(1, choiceCallback));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    new ActionHandler(8, this),
                    new CallbackDispatcher(9, this));
        }
    }
}
