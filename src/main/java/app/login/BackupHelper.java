/*
 * Runs an automatic backup from the settings screen as an Rx chain wrapped in a loading dialog.
 */
package app.login;

import me.jzn.core.beans.Pwd;
import app.imagecodec.MultiTask;
import io.reactivex.Single;
import me.jzn.framework.utils.RxUtil;

import com.peldefen.keybox.android.activities.SettingsActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BackupHelper {
    public static final Logger logger = LoggerFactory.getLogger(BackupHelper.class);

    public SettingsActivity activity;

    /**
     * Builds a Single on the main thread from a MultiTask holding the owner and the given Pwd, and
     * shows a loading dialog with the auto-backup text while it runs. The emitted value is
     * dropped, so only completion or error matters. Completion goes to ActionDispatcher, and
     * errors go to BackupErrorHandler, which alerts on missing storage permission.
     */
    public static void runAutoBackup(BackupHelper owner, Pwd oldGitFile) {
        SettingsActivity activity = owner.activity;
        Single request = RxUtil.createSingleInMain(activity, new MultiTask(owner, oldGitFile, 24, false));
        request.compose(RxUtil.withLoading(activity, "自动备份中...")).ignoreElement()
                .subscribe(new ActionDispatcher(1, owner), new BackupErrorHandler(owner));
    }
}
