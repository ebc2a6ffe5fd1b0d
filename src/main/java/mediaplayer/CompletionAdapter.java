package mediaplayer;

import android.media.MediaPlayer;

/** Passes the MediaPlayer's completion on to the listener, with the handle as the player. */
public final class CompletionAdapter implements MediaPlayer.OnCompletionListener {
    public final MediaPlayerHandle handle;
    public final PlayerStopListener listener;
    public final int kind;

    public CompletionAdapter(MediaPlayerHandle handle, PlayerStopListener listener, int kind) {
        this.handle = handle;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        listener.onCompletion(handle);
    }
}
