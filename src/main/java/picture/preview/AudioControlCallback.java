/*
 * Player callbacks for an audio preview holder that keep holder.k in step with playback.
 * Preparation starts holder.j and posts controller.n; an error removes that post and restores the
 * play icon, zero time and zero progress.
 */
package picture.preview;

import com.peldefen.keybox.R;
import com.luck.picture.lib.adapter.holder.PreviewAudioHolder;
import com.luck.picture.lib.player.AudioController;
import player.MediaPlayerHandle;
import player.PlayerPreparedListener;
import player.PlayerStartListener;

public final class AudioControlCallback implements PlayerPreparedListener, PlayerStartListener {
    public final PreviewAudioHolder holder;

    public AudioControlCallback(PreviewAudioHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onError() {
        AudioController controller = holder.k;
        // Undoes the post made in onPrepared before the display is reset.
        controller.m.removeCallbacks(controller.n);
        controller.setBackFastUI(false);
        controller.f.setImageResource(R.drawable.ps_ic_audio_play);
        controller.h.setText("00:00");
        controller.c.setProgress(0);
        controller.j = false;
    }

    @Override
    public void onPrepared(MediaPlayerHandle player) {
        PreviewAudioHolder holder = this.holder;
        holder.j.start();
        AudioController controller = holder.k;
        // Posted only after holder.j.start(), pairing with the removeCallbacks in onError and in
        // AudioPlayerCallback.onCompletion.
        controller.m.post(controller.n);
        controller.setBackFastUI(true);
        controller.f.setImageResource(R.drawable.ps_ic_audio_stop);
    }
}
