/*
 * Resolves app-related directories and files. External storage locations are returned only while
 * the external medium reports MEDIA_MOUNTED, and null otherwise. Internal cache,
 * shared-preferences and database locations are taken from the application context returned by
 * ALib.app().
 */
package me.jzn.alib.utils;

import android.os.Build;
import android.os.Environment;

import java.io.File;

import me.jzn.alib.ALib;
import me.jzn.core.utils.PathUtil;

public class AndrPathUtil extends PathUtil {

    public static final File getSdcard(){
        // Any state other than MEDIA_MOUNTED, for example read-only or removed, yields null.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            return Environment.getExternalStorageDirectory();
        }else{
            return null;
        }
    }

    /**
     * 应用专属的sdcard缓存目录.
     * sdcard未挂载时返回null
     */
    public static final File getSdcardCacheDir(){
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            return ALib.app().getExternalCacheDir();
        }else{
            return null;
        }
    }

    public static final File getSdcardFileDir(){
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            return ALib.app().getExternalFilesDir(null);
        }else{
            return null;
        }
    }
    public static final File getSdcardPubDir(String subName){
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            return Environment.getExternalStoragePublicDirectory(subName);
        }else{
            return null;
        }
    }

    /** 应用内部缓存目录 */
    public static final File getCacheDir(){
        return ALib.app().getCacheDir();
    }
    /** 优先sdcard缓存目录,不可用时用内部缓存目录 */
    public static final File getSimpleCacheDir(){
        File cacheDir = getSdcardCacheDir();
        // This also falls back when the medium is mounted but getExternalCacheDir() itself returns
        // null, because only the null result is checked.
        if(cacheDir==null){
            cacheDir = getCacheDir();
        }
        return cacheDir;
    }

    public static final File getPrefDir(){
        File prefDir;
        // getDataDir() exists from API 24. Earlier releases take the data directory as the parent
        // of the files directory.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            prefDir = new File(ALib.app().getDataDir(),"shared_prefs");
        }else{
            prefDir = new File(ALib.app().getFilesDir().getParent(),"shared_prefs");
        }
        return prefDir;
    }
    public static final File getDbDir(){
        // Only the path for a placeholder database name is built. Its parent is the app's
        // databases directory.
        return ALib.app().getDatabasePath("dummy").getParentFile();
    }
    public static final File getPrefFile(String prefName){
        // For example, "settings" maps to settings.xml inside the shared_prefs directory from
        // getPrefDir().
        return new File(getPrefDir(),prefName+".xml");
    }

    public static final File getDbFile(String dbName){
        return ALib.app().getDatabasePath(dbName);
    }
}
