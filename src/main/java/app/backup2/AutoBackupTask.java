package app.backup2;

import android.os.Build;

import me.jzn.core.beans.Acc;
import app.auth.MultiRoleHolder;
import app.data.model.DbSession;
import app.email.EmailDatas;
import app.auth.AuthClient;
import app.store.CacheStore;
import prefs.PreferenceStore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AutoBackupTask {
    public static final Logger LOG = LoggerFactory.getLogger(AutoBackupTask.class);

    public BackupExporter exporter;
    public BackupFileWriter fileWriter;

    /** 自动备份，如果失败则记录错误日志，不向上抛出异常 */
    public final void runAutoBackup(DbSession passwordDao) {
        MultiRoleHolder store = passwordDao.store;
        // Catching Throwable means any failure of either backup target, including runtime errors,
        // ends as a log entry and never reaches the caller.
        try {
            Acc context = passwordDao.context;
            //自动备份到下载SD目录
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ((AuthClient) store.authClient).isAutoBackupToDownloadEnabled()) {
                byte[] d = ((CacheStore) store.cacheStore).getKey();
                exporter.backupToDefaultLocation(context, d);
            }

            // Email backup stays off unless the flag was stored as true.
            if (!((PreferenceStore) ((AuthClient) store.authClient).prefs).sharedPreferences.getBoolean("AUTO_BACKUP_TO_EMAIL_ENABLED", false)) return;
            byte[] d = ((CacheStore) store.cacheStore).getKey();
            String emailInfo = ((PreferenceStore) ((CacheStore) store.cacheStore).prefs).getString("AUTO_BACKUP_EMAIL_INFO");
            if (emailInfo == null) {
                //写到一个文件
                fileWriter.writeBackupFile(context, d);
                throw null;
            } else {
                com.alibaba.fastjson2.JSON.parseObject(emailInfo, EmailDatas.class).getClass();
                throw new ClassCastException();
            }
        } catch (Throwable e) {
            LOG.error("自动备份失败!", e);
        }
    }
}
