/*
 * Writes all of an account's stored password data into an export file, reading through a
 * SqlManager and encoding through an InExport. The three entry points (automatic backup to a fixed
 * per-account path, a caller-named file, and a local cache file) all call _innerBackupToSdcard.
 * That method checks that data exists, converts it, writes the file, and then reads it back to
 * verify it. Automatic backup catches every failure and only logs it. The named-file variant
 * deletes the file it created on failure and then rethrows.
 */
package com.peldefen.keybox.lib.managers;

import android.net.Uri;

import com.peldefen.keybox.beans.AllData;
import com.peldefen.keybox.exceptions.NoDataException;
import com.peldefen.keybox.exceptions.NoPermissionException;
import com.peldefen.keybox.exceptions.SdcardBreakException;
import com.peldefen.keybox.export.InExport;
import com.peldefen.keybox.export.exceptions.BadFormatException;
import com.peldefen.keybox.export.model.ExDatas;
import com.peldefen.keybox.intfs.SqlManager;
import app.file.FileMimes;
import com.peldefen.keybox.lib.converters.inexport.ExAllDataConvertUtil;
import com.peldefen.keybox.lib.util.DownloadsSafUtil;
import com.peldefen.keybox.lib.util.PathRuleUtil;
import com.peldefen.keybox.utils.FilePathCompatUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;

import me.jzn.alib.ALib;
import me.jzn.core.beans.Acc;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.exceptions.UnableToRunHereException;
import me.jzn.core.utils.CommUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SdcardBackupManager {
    /**
     * Because this is true, every export is imported again right after it is written. A file that
     * cannot be parsed then shows up as SdcardBreakException at backup time instead of at restore
     * time.
     */
    private static final boolean CHECK_ZIP = true;
    private static final Logger log = LoggerFactory.getLogger(SdcardBackupManager.class);
    private SqlManager mSqlManger;
    private InExport mInExport;

    public SdcardBackupManager(SqlManager sqlManager, InExport inExport){
        mSqlManger = sqlManager;
        mInExport = inExport;
    }

    /**
     * Resolves the account's fixed relative path in Downloads and creates the file only when the
     * query returns null, so repeated auto backups reuse the same Uri. It always exports at
     * mInExport's current version. Callers never see a failure: an empty store is logged as
     * "nothing to back up", and every other Throwable is logged with its stack.
     */
    public void autoBackupToSdcark(Acc acc, byte[] exportKey) {
        String relPath = PathRuleUtil.getAutoBackupRelPath(acc);
        Uri uri = DownloadsSafUtil.queryUri(relPath);
        if (uri == null) {//如果没有创建过，先创建一个啊
            uri = DownloadsSafUtil.createFile(relPath, FileMimes.binMime);
        }
        try {
            _innerBackupToSdcard(acc, uri, mInExport.getCurentVer(), exportKey);
        } catch (NoDataException nodata) {
            log.warn("没有密码,无需自动备份！");
        }catch (Throwable t){
            log.warn("自动备份密码失败", t);
        }
    }

    /**
     * Deletes the file at the same relative path that autoBackupToSdcark writes to. The int result
     * from DownloadsSafUtil is only logged and is not checked.
     */
    public void deleteAutoBackupFile(Acc acc) {
        String relPath = PathRuleUtil.getAutoBackupRelPath(acc);
        int rst = DownloadsSafUtil.deleteFile(relPath);
        ALib.log().error("delete auto backupFile:{}", rst);
    }

    /**
     * 把所有密码备份到外部文件；公共下载目录
     * 返回包含文件路径
     */
    public Uri backupToSdcard(Acc acc, String fileName, int ver, byte[] exportKey) throws NoDataException, NoPermissionException,SdcardBreakException {
        // The file is created before any data check. Even a NoDataException therefore leaves an
        // empty file behind, and the catch block must try to remove it.
        Uri fileUri = DownloadsSafUtil.createFile(fileName, FileMimes.binMime);
        try {
            _innerBackupToSdcard(acc, fileUri, ver, exportKey);
            return fileUri;
        } catch (Throwable t) {
            //有可能已经创建了文件，所以失败后要尝试删除；
            try {
                FilePathCompatUtil.deleteFile(fileUri);
            } catch (Throwable t1) {
                log.warn("导出密码失败，然后删除uri也失败:"+fileUri, t1);
            }
            // Rethrows the original failure after the cleanup attempt. A failed delete is only
            // logged, so it never replaces the real cause.
            throw t;
        }
    }

    /**
     * Writes to a plain file Uri at the current version. NoPermissionException is wrapped in the
     * unchecked UnableToRunHereException, so callers only declare NoDataException and
     * SdcardBreakException.
     */
    public void backupToCache(Acc acc, File tmpFile, byte[] exportKey) throws NoDataException, SdcardBreakException {
        try {
            _innerBackupToSdcard(acc, Uri.fromFile(tmpFile), mInExport.getCurentVer(), exportKey);
        } catch (NoPermissionException e) {
            throw new UnableToRunHereException(e);
        }
    }

    private void _innerBackupToSdcard(Acc acc, Uri uri, int ver, byte[] exportKey) throws NoDataException,NoPermissionException,SdcardBreakException {
        // This cheap count check runs before the full export query, so an empty store never pays
        // for exportPasswords.
        if(mSqlManger.getPassCount()<1){//防呆校验
            throw new NoDataException("没有密码数据");
        }

        ALib.log().warn("开始执行导出操作!");
        AllData allData = mSqlManger.exportPasswords();
        ALib.log().warn("从数据库取出正常!");
        // && binds tighter than ||, so this throws when allData is null or when all three
        // collections are empty. For example, empty passwords with a non-empty apps list still
        // gets exported.
        if(allData==null || CommUtil.isEmpty(allData.allPasswords)
                && CommUtil.isEmpty(allData.autofillDatasets)
                && CommUtil.isEmpty(allData.apps)){
            throw new NoDataException("没有密码数据");
        }
        ExDatas data = ExAllDataConvertUtil.toExAllData(acc, allData);
        OutputStream outStm;
        InputStream inStm = null;
        try {
            outStm = FilePathCompatUtil.getOutputStream(uri);
            // The file is written with the account string and exportKey at the requested ver. The
            // same key is used for the read-back below.
            mInExport.exportAll(outStm, acc.asString(), exportKey, data, ver);
            if (CHECK_ZIP) {//检测并校验zip是否有问题
                // Reopens the same Uri for reading and discards the parsed result; only the
                // exceptions matter. InvalidKeyException counts as impossible, because the same
                // key just wrote the file. BadFormatException means the written bytes are corrupt.
                inStm = FilePathCompatUtil.getInputStream(uri);
                try {
                    mInExport.importAll(inStm, exportKey);
                } catch (InvalidKeyException e) {
                    throw new ShouldNotRunHereException(e);
                } catch (BadFormatException e) {
                    throw new SdcardBreakException(e);
                } finally {
                    CommUtil.close(inStm);
                }
            }
            ALib.log().warn("导出到文件正常!");
        } catch (FileNotFoundException e) {
            if(FilePathCompatUtil.isAndroidQException(e)){
                throw new NoPermissionException("ANDROID Q 要求不能访问外部目录");
            }
            throw new SdcardBreakException(e);
        }
    }
}
