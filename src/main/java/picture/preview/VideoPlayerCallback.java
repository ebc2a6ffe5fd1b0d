/*
 * Player callbacks for a video preview holder. Preparation starts the player, hides views g, i and
 * j, calls holder.o and, when holder.m exists, posts m.j on m.i and sets the pause icon. An error
 * calls holder.m(), and a tap goes to holder.h when present.
 */
package picture.preview;

import android.view.View;
import com.peldefen.keybox.R;
import app.keybox.zoom.PhotoTapListener;
import com.luck.picture.lib.adapter.holder.PreviewVideoHolder;
import player.MediaPlayerHandle;
import player.PlayerPreparedListener;
import player.PlayerStartListener;

public final class VideoPlayerCallback implements PlayerPreparedListener, PlayerStartListener, PhotoTapListener {
    public final PreviewVideoHolder holder;

    public VideoPlayerCallback(PreviewVideoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onError() {
        // VideoStateCallback.onCompletion also ends with holder.m(), so an error and a completion
        // reach the same call.
        holder.m();
    }

    @Override
    public void onPrepared(MediaPlayerHandle player) {
        player.start();
        PreviewVideoHolder holder = this.holder;
        holder.g.setVisibility(View.GONE);
        holder.i.setVisibility(View.GONE);
        holder.j.setVisibility(View.GONE);
        holder.o();
        if (holder.m != null) {
            holder.m.i.post(holder.m.j);
            holder.m.c.setImageResource(R.drawable.ps_ic_action_pause);
        }
    }

    @Override
    public void onTap() {
        if (holder.h != null)
            holder.h.onPreviewTap();
    }
}
