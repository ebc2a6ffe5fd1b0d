package actions;

import com.peldefen.keybox.compat.utils.LegacySdcardUtil;
import com.peldefen.keybox.exceptions.NoPermissionException;

import io.reactivex.Completable;
import io.reactivex.functions.Function;

/**
 * Continues after a permission request. kind 6 (FrgMy's legacy backup): a refused storage
 * permission fails with NoPermissionException; granted, the legacy backup folder is moved into
 * Downloads and the step completes.
 */
public final class ActionCallback implements Function<Boolean, Completable> {
    public final int kind;

    public ActionCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Completable apply(Boolean granted) throws Exception {
        if (!granted) {
            throw new NoPermissionException("您尚未授予SD卡写权限，无法完成迁移");
        }
        LegacySdcardUtil.moveLegacyBackupToDownload();
        return Completable.complete();
    }
}
