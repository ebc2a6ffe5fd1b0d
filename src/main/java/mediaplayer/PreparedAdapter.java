package mediaplayer;

import android.media.MediaPlayer;

/** Passes the MediaPlayer's prepared call on to the listener, with the handle as the player. */
public final class PreparedAdapter implements MediaPlayer.OnPreparedListener {
    public final MediaPlayerHandle handle;
    public final PlayerPreparedListener listener;
    public final int kind;

    public PreparedAdapter(MediaPlayerHandle handle, PlayerPreparedListener listener, int kind) {
        this.handle = handle;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        listener.onPrepared(handle);
    }
}
