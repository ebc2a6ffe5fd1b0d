/*
 * Appends one timestamped line per sensitive operation to logs/op_log.txt under the app's files
 * directory and mirrors it to the app logger at error level. Helpers such as logBluetooth fix the
 * op code and text, then pass through write. The file location is resolved when the class loads,
 * so the shared app context must be set before then.
 */
package app.keybox.util;

import java.nio.charset.StandardCharsets;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import java.text.SimpleDateFormat;
import me.jzn.core.utils.FileUtil;

public abstract class OpLog {

    public static void logBluetooth(final String macs, boolean snd) {
        // For example, sending to "AA" writes "<time> BT_TRANSFER --:bt SND[AA]".
        write(11, "--", "bt " + (snd ? "SND": "RCV") + "[" + macs + "]");
    }

    public static void logMkprefChange(final String key) {
        write(10, "--", "mkpref key changed:" + key);
    }

    public static final File logFile;

    static {
        final File filesDir = app.util.AppUtils.appContext.getFilesDir();
        // Needs app.util.AppUtils.appContext set before first use of OpLog.
        logFile = new File(filesDir, "logs/op_log.txt");
    }

    public static void write(final int op, final String name, final String info) {
        Date date = new Date();
        StringBuilder sb = new StringBuilder(50);
        // A new SimpleDateFormat is made on each call because instances are not thread-safe. The
        // time uses the device's default zone.
        String datestr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        sb.append(datestr).append(" ").append(AppUtils.getOpName(op)).append(" ").
                append(name).append(":").append(info).append("\n");
        String str = sb.toString();
        app.util.AppUtils.getAppLogger().error("OP LOG---" + str);
        try {
            FileUtil.write(logFile, str.getBytes(StandardCharsets.UTF_8), true);
        } catch (IOException ig) {
            app.util.AppUtils.getAppLogger().error("写日志事件失败！", ig);
        }
    }

}
