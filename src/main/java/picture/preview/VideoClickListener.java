/*
 * Click handler for a video preview whose mode is fixed by which at construction. Mode 0 always
 * calls holder.l with the media path and file name and then holder.o; other modes do so only when
 * holder.f.playOnClick is set.
 */
package picture.preview;

import android.view.View;
import com.luck.picture.lib.adapter.holder.PreviewVideoHolder;
import com.luck.picture.lib.entity.LocalMedia;

public final class VideoClickListener implements View.OnClickListener {
    public final PreviewVideoHolder holder;
    public final LocalMedia media;
    public final int which;

    public VideoClickListener(PreviewVideoHolder holder, LocalMedia media, int which) {
        this.which = which;
        this.holder = holder;
        this.media = media;
    }

    @Override
    public void onClick(View view) {
        switch (which) {
            case 0:
                LocalMedia item=media;
                String path = item.getPath();
                String extra = item.fileName;
                PreviewVideoHolder holder=this.holder;
                holder.l(path, extra);
                holder.o();
                break;
            default:
                holder = this.holder;
                if (holder.f.playOnClick) {
                    item=media;
                    holder.l(item.getPath(), item.fileName);
                    holder.o();
                } else if (holder.m != null && holder.m.getAlpha() == 0) {
                    holder.o();
                }else if (holder.h != null) {
                    holder.h.onPreviewTap();
                }
                break;
        }
    }
}
