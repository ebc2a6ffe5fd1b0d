/*
 * Forwards a long press on an image or video preview to that holder's h.onLongPress with the bound
 * media. The holder type is picked by the which value fixed at construction.
 */
package picture.preview;

import android.view.View;
import com.luck.picture.lib.adapter.holder.BasePreviewHolder;
import com.luck.picture.lib.adapter.holder.PreviewImageHolder;
import com.luck.picture.lib.adapter.holder.PreviewVideoHolder;
import com.luck.picture.lib.entity.LocalMedia;

public final class PreviewLongClickListener implements View.OnLongClickListener {
    public final BasePreviewHolder holder;
    public final LocalMedia media;
    public final int which;

    public PreviewLongClickListener(BasePreviewHolder holder, LocalMedia media, int which) {
        this.which = which;
        this.holder = holder;
        this.media = media;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (which) {
            case 0:
                // which 0 requires a PreviewImageHolder and any other value a PreviewVideoHolder;
                // a mismatch throws ClassCastException on the cast.
                PreviewImageHolder image=(PreviewImageHolder) holder;
                if (image.h != null)
                    image.h.onLongPress(media);
                break;
            default:
                PreviewVideoHolder video=(PreviewVideoHolder) holder;
                if (video.h != null)
                    video.h.onLongPress(media);
                break;
        }
        // false leaves the long click unconsumed.
        return false;
    }
}
