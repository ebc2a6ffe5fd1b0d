package app.player;

/**
 * Told that playback is about to start (true) or pause (false), before the player changes.
 */
public interface PlayerStateListener {
    void onPlayStateChanged(boolean playing);
}
