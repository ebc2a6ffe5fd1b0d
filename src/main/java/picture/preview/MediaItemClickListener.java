/*
 * Click handler for a media grid item. It first checks whether the item's type may be previewed,
 * otherwise deferring to holder.d. Then it either clears the selection and passes the item to
 * fragment.h in single direct-return mode, or calls PictureSelectorFragment.P with its position
 * unless the click is a fast double click.
 */
package picture.preview;

import android.view.View;
import app.keybox.ImageViewerConfig;
import app.ui.ClickUtils;
import app.util2.MiscUtils;
import com.luck.picture.lib.PictureSelectorFragment;
import com.luck.picture.lib.adapter.holder.BaseRecyclerMediaHolder;
import com.luck.picture.lib.entity.LocalMedia;

public final class MediaItemClickListener implements View.OnClickListener {
    public final BaseRecyclerMediaHolder holder;
    public final LocalMedia media;
    public final int position;

    public MediaItemClickListener(int position, BaseRecyclerMediaHolder holder, LocalMedia media) {
        this.holder = holder;
        this.media = media;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (holder.l != null) {
            LocalMedia item = media;
            // 不满足预览条件时，转为点击holder.d
            previewCheck:
            if ((!MiscUtils.isImage(item.mimeType) || !holder.f.previewImageEnabled) && !holder.f.directReturnSingle) {
                if (MiscUtils.isVideo(item.mimeType) && (holder.f.previewVideoEnabled || holder.f.selectionMode == 1))
                    break previewCheck;
                if (!MiscUtils.isAudio(item.mimeType) || (!holder.f.previewAudioEnabled && holder.f.selectionMode != 1)) {
                    holder.d.performClick();
                    return;
                }
            }
            // An item with selectDisabled set does nothing once past the preview check.
            if (!item.selectDisabled) {
                PictureSelectorFragment fragment = holder.l.fragment;
                ImageViewerConfig fragmentConfig = fragment.e;
                // This branch reads the fragment's config e, while the preview check above used
                // holder.f.
                if (fragmentConfig.selectionMode == 1 && fragmentConfig.directReturnSingle) {
                    fragmentConfig.selectedList.clear();
                    if (fragment.h(item, false) == 0) {
                        fragment.k();
                    }
                } else if (!ClickUtils.isFastDoubleClick())
                    PictureSelectorFragment.P(fragment, position, false);
            }
        }
    }
}
