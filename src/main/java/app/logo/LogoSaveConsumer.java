/*
 * Finishes saving a custom logo once a name has been chosen. It reads the activity and the
 * temporary file from the ActionRunnable it was built with, and the account from the current
 * session. It copies the file into the account's logo store, removes the temporary copy, and hands
 * the saved file to the logo picker view.
 */
package app.logo;

import android.content.Context;

import androidx.core.util.Consumer;

import com.peldefen.keybox.form.activity.ChooseLogoActivity;

import java.io.File;

import me.jzn.core.beans.Acc;
import app.crypto.key.ActionRunnable;
import app.util.AppUtils;
import util.CommonUtils;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import app.logo.AppInfoItem;
import me.jzn.framework.utils.ErrorUtil;
import me.jzn.framework.func.session.SessionTimeoutExeption;

public final class LogoSaveConsumer implements Consumer {

    public final ActionRunnable task;

    public LogoSaveConsumer(ActionRunnable task) {
        this.task = task;
    }

    @Override
    public final void accept(Object paramTResult) {
        // The task's target must be a ChooseLogoActivity and its argu must be a File, or these
        // casts throw ClassCastException.
        ChooseLogoActivity logoActivity = (ChooseLogoActivity) task.target;
        Acc info = null;

        // If this throws SessionTimeoutExeption, the error is reported and the save is abandoned.
        try {
            info = com.bumptech.glide.AppGlobals.getSession(logoActivity).context;
        } catch (SessionTimeoutExeption e) {
            ErrorUtil.processError(e);
            return;
        }
        File tmpFile = (File) task.argu;
        // The incoming value is the chosen logo name. The returned file is the account's copy, so
        // the temporary file can be deleted after this call.
        File source = LogoUtils.saveLogo(info, (String) paramTResult, tmpFile);
        if (tmpFile.exists()) {
            tmpFile.delete();
        }
        // Debug builds only. Any non-empty subdirectory of the picker cache fails fast with the
        // first leftover file's name, while plain files directly under the cache folder are not
        // checked.
        if (me.jzn.alib.ALib.isDebug()) {
            // 调试时检查图片选择器的缓存子目录是否已清空
            File cacheDir = new File(AppUtils.appContext.getCacheDir(), "PIC_SELECTOR");
            File fileArr[] = (cacheDir.listFiles());
            // listFiles gives null when the cache folder is missing, and that case counts as
            // empty.
            if (fileArr == null) {
                fileArr = new File[0];
            }
            for (File child : fileArr) {
                if (child.isDirectory()) {
                    File children[] = child.listFiles();
                    if (children != null && children.length > 0) {
                        throw new ShouldNotRunHereException("PIC_SELECTOR/" + child.getName() + "不空\n" + children[0].getName());
                    }
                }
            }
        }
        // The view is given the saved copy, not the temporary file that was just deleted.
        AppInfoItem info2 = new AppInfoItem(source);
        ChooseLogoActivity.getBinding(logoActivity).chooseLogoView.onLogoSelected(info2);
    }
}
