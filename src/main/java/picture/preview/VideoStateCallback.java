/*
 * Video preview callbacks: completion stops and resets the player before calling holder.m(), and
 * playing changes show or hide holder.i.
 */
package picture.preview;

import android.view.View;
import android.widget.ImageView;
import com.luck.picture.lib.adapter.holder.PreviewVideoHolder;
import player.MediaPlayerHandle;
import app.player.PlayerStateListener;
import player.PlayerStopListener;

public final class VideoStateCallback implements PlayerStopListener, PlayerStateListener {
    public final PreviewVideoHolder holder;

    public VideoStateCallback(PreviewVideoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCompletion(MediaPlayerHandle player) {
        player.stop();
        player.reset();
        holder.m();
    }

    @Override
    public void onPlayingChanged(boolean playing) {
        // VideoPlayerCallback.onPrepared also hides holder.i, and this listener shows it again
        // whenever playing turns false.
        ImageView imageView = holder.i;
        if (playing) imageView.setVisibility(View.GONE);
        else imageView.setVisibility(View.VISIBLE);
    }
}
