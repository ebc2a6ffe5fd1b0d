/*
 * Forwards a long press on an audio preview to holder.h.onLongPress with the bound media when
 * holder.h is set; every which value takes the same path.
 */
package picture.preview;

import android.view.View;
import com.luck.picture.lib.adapter.holder.PreviewAudioHolder;
import com.luck.picture.lib.entity.LocalMedia;

public final class AudioLongClickListener implements View.OnLongClickListener {
    public final PreviewAudioHolder holder;
    public final LocalMedia media;
    public final int which;

    public AudioLongClickListener(PreviewAudioHolder holder, LocalMedia media, int which) {
        this.which = which;
        this.holder = holder;
        this.media = media;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (which) {
            case 0:
                if (holder.h != null)
                    holder.h.onLongPress(media);
                break;
            default:
                if (holder.h != null)
                    holder.h.onLongPress(media);
                break;
        }
        // Returning false leaves the long click unconsumed by this listener.
        return false;
    }
}
