package mediaplayer;

import android.content.Context;

/** A media player seen by the preview screens: its source, its state calls and its listeners. */
public interface MediaPlayerHandle {
    void prepareSource(Context context, String url);

    void start();

    void pause();

    void stop();

    void reset();

    void setOnCompletionListener(PlayerStopListener listener);

    void setOnErrorListener(PlayerErrorListener listener);

    void setOnInfoListener(PlayerInfoListener listener);

    void setOnPreparedListener(PlayerPreparedListener listener);

    void setOnVideoSizeChangedListener(VideoSizeListener listener);
}
