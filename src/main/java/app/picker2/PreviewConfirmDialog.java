/*
 * Confirmation dialog for the preview screen. Cancel only dismisses. Commit dismisses and, when a
 * presenter pair is set, hands an image save task for the previewed media item to ThreadUtils.
 */
package app.picker2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.image.ImageSaveTask;
import app.keybox.callbacks.EventDispatcher;
import com.luck.picture.lib.entity.LocalMedia;
import app.task2.MultiTask;
import app.thread.ThreadUtils;
import app.util2.AppUtils;

import com.peldefen.keybox.R;
import com.luck.picture.lib.PictureSelectorPreviewFragment;

public final class PreviewConfirmDialog extends Dialog implements View.OnClickListener {
    public MultiTask presenter;

    public PreviewConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            this.dismiss();
        } else if (id == R.id.btn_commit) {
            this.dismiss();
            MultiTask presenter = this.presenter;
            // Without a presenter, commit just closes the dialog.
            if (presenter != null) {
                PictureSelectorPreviewFragment fragment = (PictureSelectorPreviewFragment) presenter.second;
                LocalMedia item = (LocalMedia) presenter.first;

                String path = item.getPath();
                // The extra fragment call happens only for an http path.
                if (AppUtils.isHttp(path)) {
                    fragment.M();
                }

                Context context = fragment.getContext();
                String url = item.url;
                // The save task gets the item's url and path, the fragment's context and a
                // dispatcher that carries the presenter pair.
                EventDispatcher dispatcher = new EventDispatcher(23, presenter);
                ImageSaveTask task = new ImageSaveTask(url, context, path, dispatcher);
                ThreadUtils.execute(task);
            }
        }
    }
}
