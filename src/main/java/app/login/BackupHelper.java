package app.login;

import app.dispatch.CallbackDispatcher;
import me.jzn.core.beans.Pwd;
import app.imagecodec.MultiTask;
import app.request.RequestDispatcher;
import app.task.AsyncTaskRunner;

import com.peldefen.keybox.android.activities.SettingsActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BackupHelper {
    public static final Logger logger = LoggerFactory.getLogger(BackupHelper.class);

    public SettingsActivity activity;

    /**
     * Runs the backup of oldGitFile as task 24 while a loading dialog reads "自动备份中...".
     */
    public static void runAutoBackup(BackupHelper owner, Pwd oldGitFile) {
        SettingsActivity activity = owner.activity;
        RequestDispatcher request = AsyncTaskRunner.runAsync(activity, new MultiTask(owner, oldGitFile, 24, false));
        AsyncTaskRunner.withLoading(activity, "自动备份中...").applyLoadingSingle(request)
                .subscribe(new CallbackDispatcher(1, owner), new BackupErrorHandler(owner));
    }
}
