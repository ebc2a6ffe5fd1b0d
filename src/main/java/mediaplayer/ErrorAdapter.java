package mediaplayer;

import android.media.MediaPlayer;

/** Passes the MediaPlayer's errors on to the listener, with the handle as the player. */
public final class ErrorAdapter implements MediaPlayer.OnErrorListener {
    public final MediaPlayerHandle handle;
    public final PlayerErrorListener listener;
    public final int kind;

    public ErrorAdapter(MediaPlayerHandle handle, PlayerErrorListener listener, int kind) {
        this.handle = handle;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return listener.onError(handle, what, extra);
    }
}
