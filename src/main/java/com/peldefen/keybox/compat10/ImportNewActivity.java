/*
 * Import screen for API 29 and up, marked @OutOfSession and built on ImportActivityComm. onCreate
 * sets the inherited importer to an ActionHandler. The choose-file button opens a document picker
 * for FileMimes.mimeTypes in the downloads folder and sends the result to a CallbackDispatcher.
 * The OK button reads the chosen Uri from that button's tag, requires a non-empty password and
 * passes both to the inherited doImport.
 */
package com.peldefen.keybox.compat10;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.RequiresApi;

import app.auth2.DownloadsStore;
import app.dispatch.CallbackDispatcher;
import app.file.FileMimes;
import app.keybox.ActionHandler;
import app.keybox.util.OpenDocumentWithUri;
import app.util.AppUtils;

import com.peldefen.keybox.R;
import com.peldefen.keybox.compat10.databinding.ActImport10Binding;
import com.peldefen.keybox.lib.compat.inexport.ImportActivityComm;
import com.peldefen.keybox.lib.base.OutOfSession;

import me.jzn.frwext.rx.RxActivityResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import io.reactivex.internal.functions.Functions;
import me.jzn.framework.utils.RxUtil;
import me.jzn.core.beans.Pwd;


@RequiresApi(api = 29)
@OutOfSession
public class ImportNewActivity extends ImportActivityComm<ActImport10Binding> implements View.OnClickListener{

    public static final Logger LOG = LoggerFactory.getLogger(ImportNewActivity.class);
    public RxActivityResult activityResult;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityResult = new RxActivityResult(this);
        // registers this activity as the buttons' click listener
        com.bumptech.glide.AppHelpers.setClickListener(this, mBind.chooseFileButton, mBind.okButton);
        // importer is assigned here without being declared, so it belongs to ImportActivityComm;
        // it is set before any click can reach doImport.
        importer = new ActionHandler(22, this);
    }

    @Override
    public void onClick(View view) {
        if (view == mBind.chooseFileButton) {
            Uri folder = DownloadsStore.DOWNLOADS_URI;
            String[] mimeTypes = FileMimes.mimeTypes;
            activityResult.launch(mimeTypes, new OpenDocumentWithUri(folder))
                    .subscribe(new CallbackDispatcher(19, this),
                            RxUtil.DEF_ERROR_CONSUMER,
                            Functions.EMPTY_ACTION);
        } else if (view == mBind.okButton) {
            Uri uri = (Uri) mBind.chooseFileButton.getTag();
            if (uri == null) {
                showAlert(getString(R.string.error_empty_file), false);
                return;
            }

            String pass = mBind.passwordEditText.getText().toString();
            // Only an empty password is rejected here; any other length, including one containing
            // blanks, goes on to the import.
            if (pass.length() < 1) {
                mBind.passwordEditText.setError(AppUtils.context.getString(R.string.error_empty_pass));
                return;
            }

            // The password is wrapped as typed in a TXT-typed Pwd, with no hashing in this class.
            Pwd fileContent = new Pwd(Pwd.PwdType.TXT, pass);
            doImport(fileContent, uri);
        }
    }
}
