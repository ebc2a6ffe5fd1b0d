/*
 * Export screen for API 29 and up that works in two clicks. The choose-file button builds a file
 * name from the current session plus FileMimes.suffix and opens a create-document picker in the
 * downloads folder, handing the result to ExportResultHandler. The OK button reads the chosen Uri
 * from that button's tag, checks the password and derives a key from it. It then runs an
 * ExportCallable behind a loading indicator, sending success to ExportResultHandler and errors to
 * an ActionHandler.
 */
package com.peldefen.keybox.compat10;

import io.reactivex.Single;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.RequiresApi;

import app.auth2.DownloadsStore;
import app.auth2.PasswordChecker;
import app.data.model.DbSession;
import app.file.FileMimes;
import app.keybox.util.CreateDocumentWithType;
import app.transfer.ExportCallable;
import app.transfer.ExportResultHandler;
import me.jzn.core.utils.HashUtil;

import com.peldefen.keybox.R;
import com.peldefen.keybox.compat10.databinding.ActExport10Binding;
import com.peldefen.keybox.form.KPasswordEditTextX;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.lib.ui.view.ChooseExportVersion;

import me.jzn.framework.func.session.SessionTimeoutExeption;

import app.keybox.ActionHandler;

import me.jzn.frwext.rx.RxActivityResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import me.jzn.framework.utils.ErrorUtil;
import me.jzn.core.utils.StrUtil;
import io.reactivex.internal.functions.Functions;
import me.jzn.framework.utils.RxUtil;
import me.jzn.core.beans.Pwd;

/**
 * 导出界面
 */
@RequiresApi(api = 29)
public class ExportNewActivity extends CommToolbarActivity<ActExport10Binding> implements View.OnClickListener {

    public static final Logger LOG = LoggerFactory.getLogger(ExportNewActivity.class);
    public KPasswordEditTextX passwordEdit;
    public ChooseExportVersion versionChooser;
    public RxActivityResult activityResult;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.title_export);
        passwordEdit = mBind.passwordEditText;
        versionChooser = mBind.chooseVersionView;
        activityResult = new RxActivityResult(this);
        // registers this activity as the buttons' click listener
        com.bumptech.glide.AppHelpers.setClickListener(this, mBind.chooseFileButton, mBind.okButton);
    }

    @Override
    public void onClick(View view) {
        if (view == mBind.chooseFileButton) {
            // If the session has timed out, ErrorUtil handles the error and no picker is opened.
            String fileName = null;
            try {
                DbSession session = com.bumptech.glide.AppGlobals.requireSessionManager(this).getSession();
                fileName = app.util2.AppUtils.getPassFileName(session.context);
            } catch (SessionTimeoutExeption e) {
                ErrorUtil.processError(e);
                return;
            }
            Uri folder = DownloadsStore.DOWNLOADS_URI;
            fileName = android.support.v4.media.StringConcat.builderOf(fileName).append(FileMimes.suffix).toString();
            String mimeType = FileMimes.binMime;
            // Picker errors go to RxUtil's default consumer; finishing without a result runs only
            // the empty action.
            activityResult.launch(fileName, new CreateDocumentWithType(folder, mimeType, mimeType))
                    .subscribe(new ExportResultHandler(this, 0),
                            RxUtil.DEF_ERROR_CONSUMER,
                            Functions.EMPTY_ACTION);
        } else if (view == mBind.okButton) {
            // A null tag means no destination file has been chosen yet, so an alert is shown and
            // the export does not start.
            Uri uri = (Uri) mBind.chooseFileButton.getTag();
            if (uri == null) {
                showAlert(getString(R.string.error_empty_filename), false);
                return;
            }

            String pass = passwordEdit.getText().toString();
            // Passwords shorter than six characters are rejected: "abc12" (5 characters) fails
            // here, while "abc123" moves on to the blank check.
            if (pass.length() < 6) {
                passwordEdit.setError(R.string.error_at_least_6);
                return;
            }
            if (PasswordChecker.hasBlank(pass)) {
                passwordEdit.setError(R.string.error_has_blank);
                return;
            }

            //选好文件了
            int version = versionChooser.getVersion();
            // key derived from the file type and the password
            byte[] key = HashUtil.hash(HashUtil.HashType.SHA256, (Pwd.PwdType.TXT + ":" + pass).getBytes(StrUtil.CS_UTF8));
            // The key is the SHA-256 of the UTF-8 bytes of the type's string form, a colon and the
            // password, so it is always 32 bytes. ExportCallable receives it together with the Uri
            // and the chosen version.
            Single export = RxUtil.createSingleInMain(this, new ExportCallable(this, uri, version, key));
            // withLoading shows a loading indicator while the export Single runs.
            export.compose(RxUtil.withLoading(this, "导出中..."))
                    .subscribe(new ExportResultHandler(this, 1), new ActionHandler(20, this));
        }
    }
}
