/*
 * Callbacks for audio preview completion and taps. Completion stops and resets holder.j, then puts
 * holder.k in the same state that AudioControlCallback.onError sets; a tap goes to
 * holder.h.onPreviewTap when holder.h is present.
 */
package picture.preview;

import com.peldefen.keybox.R;
import app.keybox.zoom.PhotoTapListener;
import com.luck.picture.lib.adapter.holder.PreviewAudioHolder;
import com.luck.picture.lib.player.AudioController;
import player.MediaPlayerHandle;
import player.PlayerStopListener;

public final class AudioPlayerCallback implements PhotoTapListener, PlayerStopListener {
    public final PreviewAudioHolder holder;

    public AudioPlayerCallback(PreviewAudioHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCompletion(MediaPlayerHandle player) {
        PreviewAudioHolder holder = this.holder;
        holder.j.stop();
        holder.j.reset();
        AudioController controller = holder.k;
        // Removes the post made in AudioControlCallback.onPrepared before the icon, time and
        // progress are cleared.
        controller.m.removeCallbacks(controller.n);
        controller.setBackFastUI(false);
        controller.f.setImageResource(R.drawable.ps_ic_audio_play);
        controller.h.setText("00:00");
        controller.c.setProgress(0);
        controller.j = false;
    }

    @Override
    public void onTap() {
        if (holder.h != null)
            holder.h.onPreviewTap();
    }
}
