/*
 * A file is picked through the system document picker, and its uri is kept as the tag of the
 * choose button. The diagnose button reads that tag and the pass field, then runs diagnose on an
 * io thread. The resulting log is appended to txtLog on the main thread. Each run's subscription
 * is collected in tasks, and all of them are disposed in onDestroy.
 */
package com.peldefen.keybox.android.activities.comm;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.AppHelpers;
import com.peldefen.keybox.databinding.ActDiagnosticsImportBinding;
import com.peldefen.keybox.export.model.ExDatas;
import com.peldefen.keybox.lib.base.OutOfSession;
import com.peldefen.keybox.lib.base.CommToolbarActivity;

import me.jzn.core.beans.Pwd;

import app.auth2.DownloadsStore;
import app.data3.ExportFileCodec;
import app.file.FileMimes;
import app.keybox.callbacks.EventDispatcher;
import app.keybox.util.BackupUtils;
import app.keybox.util.OpenDocumentWithUri;
import app.util2.PackageUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;

import me.jzn.frwext.rx.RxActivityResult;

import io.reactivex.internal.functions.Functions;

import me.jzn.framework.utils.RxUtil;

/**
 * Import diagnose: reads a chosen backup file with a password, the same way the import does, and
 * writes what it finds (size, format version, number of groups) into txtLog without importing.
 */
@OutOfSession
public class DiagnosticsImportActivity extends CommToolbarActivity<ActDiagnosticsImportBinding> implements View.OnClickListener {
    /**
     * Set in onCreate. Each btnChooseFile click launches the document picker through it.
     */
    public RxActivityResult activityResult;
    /**
     * Holds every diagnose subscription, so onDestroy can cancel the pending ones together.
     */
    public final CompositeDisposable tasks = new CompositeDisposable();

    /**
     * The four static accessors all return the same mBind, for code outside this class.
     */
    public static ViewBinding getBinding(DiagnosticsImportActivity activity) {
        return activity.mBind;
    }

    public static ViewBinding getBindingAlt(DiagnosticsImportActivity activity) {
        return activity.mBind;
    }

    public static ViewBinding getBindingSecond(DiagnosticsImportActivity activity) {
        return activity.mBind;
    }

    public static ViewBinding getBindingThird(DiagnosticsImportActivity activity) {
        return activity.mBind;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("导入诊断");
        activityResult = new RxActivityResult(this);
        AppHelpers.setClickListener(this, mBind.btnChooseFile, mBind.btnDiagnostics);
    }

    @Override
    public void onClick(View v) {
        if (v == mBind.btnChooseFile) {
            // EventDispatcher 13 shows the chosen file on the button and keeps its uri as the tag.
            activityResult.launch(FileMimes.mimeTypes, new OpenDocumentWithUri(DownloadsStore.DOWNLOADS_URI))
                    .subscribe(new EventDispatcher(13, this),
                            RxUtil.DEF_ERROR_CONSUMER,
                            Functions.EMPTY_ACTION);
        } else if (v == mBind.btnDiagnostics) {
            // Stays null until a file has been chosen, and then the run stops with a prompt.
            final Uri uri = (Uri) mBind.btnChooseFile.getTag();
            if (uri == null) {
                mBind.txtLog.setText("请选择文件");
                return;
            }
            final String pass = mBind.pass.getText().toString();
            // This line is written at once on the main thread. The background result is appended
            // after it.
            mBind.txtLog.setText("VER:" + PackageUtils.getVersionCode() + "\n");
            // An exception from any step, such as a wrong key in read, arrives as a single 错误
            // line. The lines diagnose had already built for that run are lost.
            tasks.add(Single.fromCallable(() -> diagnose(uri, pass))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(log -> mBind.txtLog.append(log),
                            err -> mBind.txtLog.append("错误:" + err + "\n")));
        }
    }

    /**
     * Runs off the main thread. Each step appends one line, so the log shows how far the file got.
     */
    public final String diagnose(Uri uri, String pass) throws Exception {
        StringBuilder log = new StringBuilder();
        // countBytes opens its own stream, so counting the size does not consume the bytes
        // readFormatVersion reads from this one.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            log.append("文件大小:").append(countBytes(uri)).append("\n");
            log.append("格式版本:").append(ExportFileCodec.readFormatVersion(in)).append("\n");
        }
        // An empty password returns after the size and version lines, and the content is not read.
        if (pass.length() == 0) {
            log.append("未填写密码，不检查内容\n");
            return log.toString();
        }
        // The key is derived from the password as the import derives it.
        byte[] key = BackupUtils.encodeItemBytes(new Pwd(pass));
        // A fresh stream is opened because the first one was partly consumed for the version. read
        // parses the file from its start with the derived key.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ExDatas datas = new ExportFileCodec().read(in, key);
            int groups = datas.passwordGroups == null ? 0 : datas.passwordGroups.length;
            log.append("读取成功，分组数:").append(groups).append("\n");
        }
        return log.toString();
    }

    /**
     * Reads the whole stream in 8192-byte chunks. For example, a 20000-byte file may take reads of
     * 8192, 8192 and 3616 before -1.
     */
    private long countBytes(Uri uri) throws Exception {
        long n = 0;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            byte[] buf = new byte[8192];
            for (int r; (r = in.read(buf)) != -1; ) {
                n += r;
            }
        }
        return n;
    }

    @Override
    public void onDestroy() {
        // Disposing before super.onDestroy stops pending results from appending to a destroyed
        // activity's txtLog.
        tasks.dispose();
        super.onDestroy();
    }
}
