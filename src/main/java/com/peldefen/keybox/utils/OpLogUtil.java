/*
 * Records account and key operations as timestamped lines in a file under the app's files
 * directory, and also echoes each one to the app log at error level. Every log_ method formats its
 * event through _log, which adds one line. log_delete_op_log writes its own entry directly. Write
 * failures are logged and swallowed, so logging never interrupts the operation being recorded.
 */
package com.peldefen.keybox.utils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import me.jzn.alib.ALib;
import me.jzn.core.utils.CommUtil;
import me.jzn.core.utils.FileUtil;
import me.jzn.core.utils.StrUtil;

public class OpLogUtil {
    /**
     * Resolved once at class load, so the app object must exist before this class is first used.
     */
    public static final File OP_FILE;

    static {
        File filesDir = ALib.app().getFilesDir();
        OP_FILE = new File(filesDir, "logs/op_log.txt");
    }

    private enum OpEvent {
        NEW_DEV_KEY,
        NEW_USER,
        DEL_USER,
        RN_USER,
        CHG_PASS,
        RST_PASS,
        IMP_USER,
        IMP_PASS,

        MK_CHG,
        DEL_LOG,
    }

    public static void log_new_dev_key() {
        _log(OpEvent.NEW_DEV_KEY, "--", "new DEV_KEY");
    }

    public static void log_new_user(String name) {
        _log(OpEvent.NEW_USER, "--", "create user:" + name);
    }

    public static void log_import_user(String name) {
        _log(OpEvent.IMP_USER, "--", "import user&pass:" + name);
    }

    public static void log_import_pass(String name) {
        _log(OpEvent.IMP_PASS, name, "import pass:" + name);
    }

    public static void log_del_user(String user) {
        _log(OpEvent.DEL_USER, user, "delete user:" + user);
    }

    public static void log_rn_user(String oldUser, String newUser) {
        _log(OpEvent.RN_USER, oldUser,
                String.format("rename user:%s -> %s",
                        oldUser, newUser));
    }

    public static void log_chg_pass(String id) {
        _log(OpEvent.CHG_PASS, id, "change pass:" + id);
    }

    public static void log_rst_pass(String passId) {
        _log(OpEvent.RST_PASS, "--", "reset pass:" + passId);
    }

    public static void log_mk_chg(String key) {
        _log(OpEvent.MK_CHG, "--", "mkpref key changed:" + key);
    }

    public static void log_delete_op_log() {
        // Uses the same line layout as _log but writes with the final flag false, where _log
        // passes true. The file is therefore replaced by this single DEL_LOG line rather than
        // appended to.
        String logTxt = String.format("%s %s %s:%s\n",
                CommUtil.fmtDate(new Date()),
                OpEvent.DEL_LOG,
                "--",
                "删除操作日志");
        try {
            FileUtil.write(OP_FILE, StrUtil.bytesUtf8(logTxt), false);
        } catch (IOException e) {
            ALib.log().error("写日志事件失败！", e);
        }
        ALib.log().error("删除操作日志");
    }

    /**
     * Each line holds the date, the event, the id, then a colon and the description. For example,
     * log_rn_user("a", "b") writes "<date> RN_USER a:rename user:a -> b". The id must not be null,
     * so events without a subject pass "--".
     */
    private static void _log(OpEvent op, @NonNull String id, String desc) {
        String txt = String.format("%s %s %s:%s\n",
                CommUtil.fmtDate(new Date()),
                op, id, desc);
        ALib.log().error("OP LOG---" + txt);

        try {
            FileUtil.write(OP_FILE, StrUtil.bytesUtf8(txt), true);
        } catch (IOException e) {
            ALib.log().error("写日志事件失败！", e);
        }
    }
}
