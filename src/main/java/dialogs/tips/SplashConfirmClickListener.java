/*
 * Handles a button of SplashConfirm3Dlg, choosing the action by the which value fixed at
 * construction, not the one the click delivers. The choices are to open feedback, to wipe local
 * app data in debug builds, or to close the login context and finish the activity.
 */
package dialogs.tips;

import me.jzn.alib.ALib;
import me.jzn.core.utils.FileUtil;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import app.keybox.util.LoginHelper;
import app.util.AppUtils;
import me.jzn.alib.utils.AndrPathUtil;
import com.alibaba.fastjson2.ThrowHelper;
import com.peldefen.keybox.android.activities.comm.FeedbackActivity;
import com.peldefen.keybox.ui.dlgs.SplashConfirm3Dlg;
import java.io.File;
import me.jzn.framework.baseui.BaseActivity;

public final class SplashConfirmClickListener implements DialogInterface.OnClickListener {
    public final SplashConfirm3Dlg dialog;
    public final int which;

    public SplashConfirmClickListener(SplashConfirm3Dlg dialog, int which) {
        this.which = which;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.which) {
            case 0:
                // Passes FeedbackActivity to AppHelpers.openActivity, then finishes the current activity.
                Activity activity = this.dialog.getActivity();
                com.bumptech.glide.AppHelpers.openActivity(activity, FeedbackActivity.class);
                activity.finish();
                break;
            case 1:
                // Release builds refuse the wipe through throwIllegalState.
                if (ALib.isDebug()) {
                    Context context = AppUtils.context;

                    // Each directory is deleted only if it exists, in the order cache,
                    // preferences, databases, files.
                    File dir = context.getCacheDir();
                    if (dir.exists()) FileUtil.delete(dir);

                    dir = AndrPathUtil.getPrefDir();
                    if (dir.exists()) FileUtil.delete(dir);

                    // The name "dummy" only resolves a path inside the databases directory; the
                    // parent of that path is the directory deleted.
                    dir = AppUtils.context.getDatabasePath("dummy").getParentFile();
                    if (dir.exists()) FileUtil.delete(dir);

                    dir = context.getFilesDir();
                    if (dir.exists()) FileUtil.delete(dir);

                    // The host activity must be a BaseActivity or the cast throws
                    // ClassCastException. recreate runs after all deletes, so the new instance
                    // starts without the removed data.
                    BaseActivity baseActivity = (BaseActivity) this.dialog.getActivity();
                    baseActivity.showToast("清除成功!");
                    baseActivity.recreate();
                } else
                    ThrowHelper.throwIllegalState("RELEASE下，不能执行清空数据");
                break;
            default:
                // Any which other than 0 or 1 closes the login context before finishing the
                // activity.
                Activity activity1 = this.dialog.getActivity();
                LoginHelper.closeContext(activity1);
                activity1.finish();
                break;
        }
    }
}
