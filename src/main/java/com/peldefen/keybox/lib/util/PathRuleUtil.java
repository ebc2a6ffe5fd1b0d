package com.peldefen.keybox.lib.util;

import app.file.FileMimes;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import me.jzn.alib.ALib;
import me.jzn.alib.utils.AndrPathUtil;
import me.jzn.core.beans.Acc;
import me.jzn.core.enums.FileFmt;
import me.jzn.core.utils.ByteUtil;
import me.jzn.core.utils.HashUtil;
import me.jzn.core.utils.StrUtil;
import me.jzn.framework.utils.SysUtil;

public class PathRuleUtil {

    private static final String DF="MMdd";

    /**
     * This is a regex character class, and replaceAll swaps each match for "_", so "a.b-c" becomes
     * "a_b_c".
     */
    private static final String SPECIAL_CHARS = "[\\\\/\\-*?<>.]";//\/-*?<>.

    //xxx/ 结尾必须带分隔符！后面直接加文件名
    public static final String getSdcardHome(){
        return "keybox/";
    }

    public static final File getHome(Acc acc){
        // The sanitized value names one folder per account, so two values that differ only in
        // these chars, such as "a.b" and "a-b", share the folder "a_b".
        String nDir = acc.value.replaceAll(SPECIAL_CHARS, "_");
        return new File(ALib.app().getFilesDir(), nDir);
    }

    public static final File getImgHome(Acc acc){
        File home = getHome(acc);
        return new File(home, "imgs");
    }

    public static final String getImgRelPath(File imgFile){
        // Only the file name is kept, so a file from any folder maps to "/imgs/<name>", and the
        // result only matches the real location for files inside getImgHome.
        return "/imgs/"+imgFile.getName();
    }

    public static final File getBinHome(Acc acc){
        File home = getHome(acc);
        return new File(home, "bins");
    }

    public static final String getBinRelPath(File binFile){
        return "/bins/"+binFile.getName();
    }

    public static final File getLogoHome(Acc acc){
        File home = getHome(acc);
        return new File(home, "logos");
    }

    public static final String getLogoRelPath(File file){
        return "/logos/"+file.getName();
    }

    public static final File getLogoFile(Acc acc, String name){
        File home = getLogoHome(acc);
        // The logo name gets a dot and the PNG suffix from FileFmt, so name "bank" gives
        // logos/bank.<suffix>.
        return new File(home, name + "." + FileFmt.PNG.getSuffix());
    }

    public static final String getBackupDir(Acc acc) {
        // This is a relative string under the keybox/ root and ends with "/" so a file name can be
        // appended directly.
        return getSdcardHome() + "backup/";
    }

    public static final String getBackupFile(Acc acc, String filename) {
        // filename may contain special chars
        String nWord = filename.replaceAll(SPECIAL_CHARS, "_");
        // The sanitized name gets FileMimes.suffix appended as is, with no dot added here.
        return getBackupDir(acc) + nWord + FileMimes.suffix;
    }

    public static final String getDefaultBackupFileName(Acc acc) {
        SimpleDateFormat df = new SimpleDateFormat(DF);
        // The stamp holds only month and day, so names repeat each year and two backups on the
        // same day get the same name.
        String today = df.format(new Date());
        String sn = acc.value.replaceAll(SPECIAL_CHARS, "_");
        return String.format("pass_%s_%s", sn, today);
    }

    public static final File getEmailBackupCacheFile(Acc acc) {
        String sn = acc.value.replaceAll(SPECIAL_CHARS, "_");
        String fn = String.format("autobackup_%s%s", sn, FileMimes.suffix);
        // The file lives in the cache dir, not the keybox/ tree, and is named
        // "autobackup_<account>" plus the suffix, without the package hash that
        // getAutoBackupRelPath adds.
        File dir = AndrPathUtil.getSimpleCacheDir();
        return new File(dir, fn);
    }

    /**
     * Adds four hex chars from the first two MD5 bytes of the package name, so builds with other
     * package names write other files: "keybox/autobackup/autobackup_<4 hex>_a_b" plus FileMimes.suffix.
     */
    public static final String getAutoBackupRelPath(Acc acc) {
        String sn = acc.value.replaceAll(SPECIAL_CHARS, "_");
        String pn = SysUtil.getPkgName();
        byte[] md5 = HashUtil.md5(StrUtil.bytesUtf8(pn));
        // copyOf keeps the first two of the 16 MD5 bytes, which toHex turns into four hex chars.
        String v = ByteUtil.toHex(Arrays.copyOf(md5, 2));
        String fn = String.format("autobackup_%s_%s%s", v, sn, FileMimes.suffix);
        fn = getSdcardHome() + "autobackup/" + fn;
        return fn;
    }

}
