/*
 * Moves backups from the old keybox folder at the sdcard root into the Downloads-based backup
 * directory. needMoveLegacy reports whether the old folder exists. The Rx wrapper requests write
 * permission and fails with NoPermissionException when it is denied. Otherwise it runs the move.
 * The move copies each file, renaming it when the name clashes, deletes the source, and then
 * removes the old backup folder and its parent if they are empty. In debug builds both entry
 * points throw when the SDK check reports a version above 10, so callers must check the version
 * first.
 */
package com.peldefen.keybox.compat.utils;

import android.Manifest;

import com.peldefen.keybox.exceptions.NoPermissionException;
import com.peldefen.keybox.lib.util.SdkVerUtil;

import io.reactivex.Completable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import me.jzn.alib.ALib;
import me.jzn.alib.utils.AndrPathUtil;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.utils.CommUtil;
import me.jzn.core.utils.FileUtil;
import me.jzn.frwext.rx.RxPermission;

@SuppressWarnings({"WeakerAccess", "unused"})
public class LegacySdcardUtil {

    public static boolean needMoveLegacy(){
        if (ALib.isDebug()&&SdkVerUtil.isGreateThan10()){
            throw new ShouldNotRunHereException("外部应该先执行判断android version");
        }
        File dir = new File(AndrPathUtil.getSdcard(), "keybox/");
        return dir.exists();
    }

    public static Completable moveLegacyBackupToDownloadWithCheckPermission(RxPermission rxPermission){
        // observeOn moves the permission result to the io scheduler, so the apply step and the
        // file copy run off the calling thread.
        return rxPermission.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .observeOn(Schedulers.io())
                .flatMapCompletable(new Function<Boolean, Completable>() {
                    @Override
                    public Completable apply(Boolean granted) throws Exception {
                        if (!granted){
                            throw new NoPermissionException("您尚未授予SD卡写权限，无法完成迁移");
                        }
                        moveLegacyBackupToDownload();
                        return Completable.complete();
                    }
                })
                ;
    }

    /**
     * 将旧版本的backup文件夹中的所有文件拷贝至Download区域,并清理文件夹
     */
    public static void moveLegacyBackupToDownload() {
        if (ALib.isDebug()&&SdkVerUtil.isGreateThan10()){
            throw new ShouldNotRunHereException("外部应该先执行判断android version");
        }

        File dir = new File(AndrPathUtil.getSdcard(), "keybox/backup/");
        if (dir.exists()) {
            File[] files = dir.listFiles();
            File dstdir = LegacyPathRuleUtil.getBackupDir(null);
            // When listFiles returns null or an empty array, nothing is copied, but the
            // empty-folder cleanup below still runs.
            if (files != null && files.length > 0) {
                if (!dstdir.exists()){
                    dstdir.mkdirs();
                }
                for (File file : files){
                    // Subdirectories are skipped and left in place, so an old folder that contains
                    // any subdirectory is never deleted.
                    if (file.isFile()){
                        File dst2 = new File(dstdir,file.getName());
                        int i = 0;
                        // The name is rebuilt from the original each round. For example, a.txt
                        // becomes a(1).txt, then a(2).txt, until a free name is found. A name
                        // without a suffix gets (1) appended instead.
                        while(dst2.exists()){
                            i++;
                            String filename = file.getName();
                            String suf = FileUtil.getSuffix(filename);
                            if (suf==null){
                                filename += "("+i+")";
                            }else{
                                filename = filename.replace("."+suf,"("+i+")."+suf);
                            }
                            dst2 = new File(dstdir,filename);
                        }
                        //拷贝并删除
                        FileUtil.copy(file,dst2);
                        // Deletion follows the copy, so each file ends up only in the new folder.
                        file.delete();
                    }
                }
            }

            //尝试删除空文件夹
            if (CommUtil.isEmpty(dir.list())){
                dir.delete();
            }
        }

        //尝试删除再上一级文件夹，如果空的话
        File uppperDir = dir.getParentFile();
        if (CommUtil.isEmpty(uppperDir.list())){
            uppperDir.delete();
        }
    }
}
