/*
 * Runs the automatic backup for one session and keeps every failure inside the method. On Android
 * Q and later, with the SD-card option on, it exports to the downloads location through
 * BackupExporter. If the email option is on, it decrypts the stored export token. With no stored
 * email info it writes a cache file through BackupFileWriter; otherwise it parses that info. One
 * try block catches Throwable and logs it, so exceptions from these steps never reach the caller.
 */
package app.backup2;

import android.os.Build;

import me.jzn.core.beans.Acc;
import app.auth.MultiRoleHolder;
import app.data.model.DbSession;
import com.peldefen.keybox.lib.misc.EmailInfo;
import app.keybox.util.BackupUtils;
import app.auth.AuthClient;
import com.peldefen.keybox.lib.prefs.PublicPref;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AutoBackupTask {
    public static final Logger LOG = LoggerFactory.getLogger(AutoBackupTask.class);

    public BackupExporter exporter;
    public BackupFileWriter fileWriter;

    /** 自动备份，如果失败则记录错误日志，不向上抛出异常 */
    public final void runAutoBackup(DbSession passwordDao) {
        // The holder plays two roles: secondary is read as PublicPref for the on/off switches, and
        // primary as AuthClient for the stored token and email info.
        MultiRoleHolder store = passwordDao.store;
        try {
            Acc context = passwordDao.context;
            //自动备份到下载SD目录
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ((PublicPref) store.secondary).isAutoBackupSdcardEnabled()) {
                byte[] d = BackupUtils.decryptPayload(((AuthClient) store.primary).prefs.getBytes("EXPORT_TOKEN"));
                exporter.backupToDefaultLocation(context, d);
            }

            // This return comes after the downloads export above, so that export has already
            // finished.
            if (!((PublicPref) store.secondary).isAutoBackupEmailEnabled()) return;
            // The token is decrypted here again, because the first decryption happens only inside
            // the SD-card branch.
            byte[] d = BackupUtils.decryptPayload(((AuthClient) store.primary).prefs.getBytes("EXPORT_TOKEN"));
            String emailInfo = ((AuthClient) store.primary).prefs.getString("AUTO_BACKUP_EMAIL_INFO");
            if (emailInfo == null) {
                //写到一个文件
                fileWriter.writeBackupFile(context, d);
                throw null;
            } else {
                com.alibaba.fastjson2.JSON.parseObject(emailInfo, EmailInfo.class).getClass();
                throw new ClassCastException();
            }
        } catch (Throwable e) {
            LOG.error("自动备份失败!", e);
        }
    }
}
