/*
 * CSV import screen for API 29 and up with three clickable views. The choose-file button opens a
 * document picker for plain text or CSV types in the downloads folder and passes the result to
 * ImportCsvResultHandler. The OK button reads the chosen Uri from that button's tag, runs a
 * BackupFileTask on it and starts the import through ImportCsvStarter. The template link creates
 * keybox_csv_tpl.csv through a create-document picker and hands it to AppFacade. assignGroupIds
 * maps imported groups onto the session's existing groups and adds the ones that are missing.
 */
package com.peldefen.keybox.compat10;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.RequiresApi;

import app.auth2.DownloadsStore;
import app.file.FileMimes;
import app.keybox.callbacks.EventDispatcher;
import app.keybox.util.CreateDocumentWithType;
import app.keybox.util.OpenDocumentWithUri;
import app.model.GroupInfo;
import app.transfer.BackupFileTask;
import app.transfer.ImportCsvResultHandler;
import app.transfer.ImportCsvStarter;
import app.data.entity.AppFacade;

import util.CommonUtils;

import com.peldefen.keybox.R;
import com.peldefen.keybox.compat10.databinding.ActImportCsvBinding;
import com.peldefen.keybox.export.model.ExPasswordGroup;
import com.peldefen.keybox.lib.base.CommToolbarActivity;

import java.nio.charset.Charset;
import java.util.List;
import lombok.SneakyThrows;


import me.jzn.frwext.rx.RxActivityResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import me.jzn.core.utils.StrUtil;
import io.reactivex.internal.functions.Functions;
import me.jzn.framework.utils.RxUtil;
import me.jzn.alib.ALib;


/**
 * import from csv text
 */
@RequiresApi(api = 29)
public class ImportCsvActivity extends CommToolbarActivity<ActImportCsvBinding> implements View.OnClickListener {

    public static final Logger LOG = LoggerFactory.getLogger(ImportCsvActivity.class);
    public static final String[] mimeTypes = new String[]{"text/plain", "text/csv",
            "text/comma-separated-values",};
    public RxActivityResult activityResult;
    public static final Charset[] charsets = {StrUtil.CS_UTF8, Charset.forName("GBK")};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // registers this activity as the views' click listener
        com.bumptech.glide.AppHelpers.setClickListener(this, mBind.chooseFileButton, mBind.okButton, mBind.downloadTemplateLink);
        activityResult = new RxActivityResult(this);
        if (ALib.isDebug()) {
            com.alibaba.fastjson2.ThrowHelper.throwUnreachable("mMockManager为空，可能需要lib_debug");
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mBind.chooseFileButton) {
            Uri folder = DownloadsStore.DOWNLOADS_URI;
            activityResult.launch(mimeTypes, new OpenDocumentWithUri(folder))
                    .subscribe(new ImportCsvResultHandler(this, 0),
                            RxUtil.DEF_ERROR_CONSUMER,
                            Functions.EMPTY_ACTION);
        } else if (view == mBind.okButton) {
            // A null tag means no file was picked, so an alert is shown and no task runs.
            // Otherwise ImportCsvStarter serves as both the success consumer and the completion
            // action, so it runs whether the BackupFileTask Maybe emits a value or completes
            // empty.
            Uri uri = (Uri) mBind.chooseFileButton.getTag();
            if (uri == null) {
                showAlert(getString(R.string.error_empty_file), false);
                return;
            }

            //获取到了文件
            RxUtil.createMaybeInMain(this, new BackupFileTask(uri, 0))
                    .subscribe(new ImportCsvStarter(this, uri),
                            RxUtil.DEF_ERROR_CONSUMER,
                            new ImportCsvStarter(this, uri));
        } else if (view == mBind.downloadTemplateLink) {
            Uri folder = DownloadsStore.DOWNLOADS_URI;
            String mimeType = FileMimes.csvMime;
            activityResult.launch("keybox_csv_tpl.csv", new CreateDocumentWithType(folder, mimeType, mimeType))
                    .subscribe(new AppFacade(9),
                            RxUtil.DEF_ERROR_CONSUMER,
                            Functions.EMPTY_ACTION);
        }
    }

    @SneakyThrows
    public static void assignGroupIds(ImportCsvActivity activity, ExPasswordGroup[] groups) {
        // The session's groupManager holds the current group list in its target field, which is
        // cast here to List<GroupInfo>.
        EventDispatcher dispatcher = com.bumptech.glide.AppGlobals.getSession(activity).groupManager;
        List<GroupInfo> groupInfos = (List<GroupInfo>) dispatcher.target;
        // First pass: each imported group takes the id and sort order of the first existing group
        // with the same name, and groups with no match keep a null id. All matching happens before
        // any group is added.
        for (ExPasswordGroup g : groups) {
            for (GroupInfo info : groupInfos) {
                if (info.name.equals(g.name)) {
                    g.id = info.groupId;
                    g.order = info.sortOrder;
                    break;
                }
            }
        }

        //剩下的就是需要新增的
        int order = -1;
        // order becomes the highest existing sortOrder, or -1 when there are none, so the first
        // new group gets max+1 (0 for an empty list).
        for (GroupInfo info : groupInfos) {
            if (info.sortOrder > order) {
                order = info.sortOrder;
            }
        }
        // Example: existing orders 0 and 3 with two unmatched groups lead to addGroup calls with 4
        // and 5. Two unmatched groups with the same name each get their own addGroup call. Each
        // group's id and order are then taken from the returned GroupInfo.
        for (ExPasswordGroup g : groups) {
            if (g.id == null) {
                order++;
                GroupInfo info = dispatcher.addGroup(activity, g.name, order);
                g.id = info.groupId;
                g.order = info.sortOrder;
            }
        }
    }
}
