/*
 * Turns the current user's password data into an encrypted export file. exportToUri checks the
 * database status and loads the user's groups, entries and records. It converts them to ExDatas
 * and passes them to ExportFileCodec with the account string, the caller's key and a file version.
 * backupToDefaultLocation finds or creates one downloads entry for the auto-backup path, then
 * calls exportToUri and logs any failure. Both methods depend on the passwordDao and cipherStore
 * fields being set first.
 */
package app.backup2;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import me.jzn.core.beans.Acc;
import app.auth2.DownloadsStore;
import app.callback.ChoiceCallback;
import me.jzn.framework.utils.compat.FilePathCompatUtil;
import com.peldefen.keybox.exceptions.NoDataException;
import app.data3.ExportFileCodec;
import app.file.FileMimes;
import app.keybox.db.DbManager;
import app.keybox.util.FileUtils;
import app.util.AppUtils;
import util.CommonUtils;

import com.peldefen.keybox.export.model.ExDatas;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import me.jzn.core.utils.CommUtil;
import com.peldefen.keybox.exceptions.NoPermissionException;
import me.jzn.alib.ALib;

public final class BackupExporter {
    public static final Logger LOG = LoggerFactory.getLogger(BackupExporter.class);

    public DbManager passwordDao;
    public ExportFileCodec cipherStore;

    public void exportToUri(Acc context, Uri uri, int fileVersion, byte[] newKey) throws NoDataException, NoPermissionException {
        ExDatas datas;
        // A status below 1 is rejected before any data is queried.
        if (passwordDao.getStatus() < 1) //没有数据
            throw new NoDataException("没有密码数据");
        logProgress("开始执行导出操作!");
        ChoiceCallback rv = passwordDao.getCurrentUser();
        logProgress("从数据库取出正常!");
        // NoDataException is thrown only when all three lists are empty; one non-empty list is
        // enough to continue.
        if (CommUtil.isEmpty((ArrayList) rv.groups) && CommUtil.isEmpty((ArrayList) rv.entries) && CommUtil.isEmpty((ArrayList) rv.records)) {
            throw new NoDataException("没有密码数据");
        }
        datas = com.bumptech.glide.AppHelpers.toExDatas(context, rv);
        try {
            // The stream is opened from the Uri itself, so the same path serves content Uris and
            // the file Uri built by BackupFileWriter.
            cipherStore.export(FilePathCompatUtil.getOutputStream(uri), context.asString(), newKey, datas, fileVersion);
        } catch (FileNotFoundException e) {
            // Only an access-denied error becomes NoPermissionException; any other
            // FileNotFoundException is rethrown as an unchecked exception.
            if (FileUtils.isErrnoException(e)) throw new NoPermissionException("ANDROID Q 要求不能访问外部目录");
            throw new IllegalStateException(e);
        }
        // Logged only after the codec returns normally.
        logProgress("导出到文件正常!");
    }

    /** 自动导出到downloads目录, 导出失败只记录日志 */
    public void backupToDefaultLocation(Acc context, byte[] d) {
        String[] selectionArgs = new String[2];
        String filePath = app.util2.AppUtils.getAutoBackupPath(context);
        Logger storeLog = DownloadsStore.LOG;
        ContentResolver contentResolver = AppUtils.appContext.getContentResolver();
        String[] projection = {"_id", "_display_name", "relative_path"};
        String[] pathParts = DownloadsStore.splitRelPath(filePath);
        // splitRelPath yields the relative directory first and the display name second, matching
        // the order of the two placeholders in the selection below.
        selectionArgs[0] = pathParts[0];
        selectionArgs[1] = pathParts[1];
        Uri contentUri = DownloadsStore.DOWNLOADS_URI;
        Cursor cursor = contentResolver.query(contentUri, projection, "relative_path=? AND _display_name=?", selectionArgs, null);
        // 已存在同名文件则覆盖, 否则新建
        Uri existing;
        try {
            int count = cursor.getCount();
            // Debug builds fail on duplicate matches; release builds silently use the first row.
            if (ALib.isDebug() && count > 1) {
                throw new IllegalStateException(count + "个文件relpath=" + filePath);
            }
            if (count <= 0) {
                existing = null;
            } else {
                // moveToNext moves to the first row, and column 0 is _id from the projection.
                cursor.moveToNext();
                String id = cursor.getString(0);
                // The item Uri is the collection Uri plus "/" and the id; an id of "42" gives
                // DOWNLOADS_URI + "/42".
                existing = Uri.parse(contentUri + "/" + id);
            }
        } finally {
            // The cursor is closed in finally, so it is released even when the debug check throws.
            CommUtil.close(cursor);
        }
        // An existing entry is overwritten in place; otherwise a new binary-typed download entry
        // is inserted.
        Uri exportFile = existing == null ? DownloadsStore.insertDownload(filePath, FileMimes.binMime) : existing;
        try {
            // The codec's own fileVersion is used, so automatic backups always use the codec's
            // current format.
            exportToUri(context, exportFile, cipherStore.fileVersion, d);
        } catch (NoDataException e) {
            // Having no data is logged without a stack trace; any other failure is logged with its
            // trace.
            LOG.warn("没有密码,无需自动备份！");
        } catch (Throwable e) {
            LOG.warn("自动备份密码失败", e);
        }
    }

    private void logProgress(String s) {
        // Progress messages go to the app logger at warn level.
        AppUtils.getAppLogger().warn(s);
    }
}
