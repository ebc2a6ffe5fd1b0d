/*
 * Path rules for backups kept in a keybox folder under the public Downloads directory. The backup
 * directory is the same for any account, including null. Backup file names have special characters
 * replaced with underscores before the mime suffix is appended. Default names combine the account
 * value with the current month and day.
 */
package com.peldefen.keybox.compat.utils;

import android.os.Environment;

import app.file.FileMimes;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.jzn.alib.utils.AndrPathUtil;
import me.jzn.core.beans.Acc;

public class LegacyPathRuleUtil {
    private static final String DF = "MMdd";//略过年份
    /**
     * Regex class matching backslash, slash, hyphen, asterisk, question mark, angle brackets and
     * dot.
     */
    private static final String SPECIAL_CHARS = "[\\\\/\\-*?<>.]";//替换特殊字符

    /** 获取sdcard首页 */
    private static final File getSdcardHome() {
        //外部download目录下的首页
        return new File(AndrPathUtil.getSdcardPubDir(Environment.DIRECTORY_DOWNLOADS), "keybox/");
    }

    /** 获取指定账号目录 */
    public static final File getBackupDir(Acc acc) {
        if (acc == null) {
            return new File(getSdcardHome(), "backup/");
        } else {
            return new File(getSdcardHome(), "backup/");
        }
    }

    /** 获取备份文件，文件名中的特殊字符替换为下划线 */
    public static final File getBackupFile(Acc acc, String filename) {
        filename = filename.replaceAll(SPECIAL_CHARS, "_");
        return new File(getBackupDir(acc), filename + FileMimes.suffix);
    }

    /** 获取备份文件的默认名称pass_账号_时间MMdd */
    public static final String getDefaultBackupFileName(Acc acc) {
        // acc must be non-null. For example, value a.b gives pass_a_b_ followed by four MMdd
        // digits.
        return String.format("pass_%s_%s",
                acc.value.replaceAll(SPECIAL_CHARS, "_"),
                new SimpleDateFormat(DF).format(new Date()));
    }
}
