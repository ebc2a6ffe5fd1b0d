/*
 * Callback told when a MediaPlayerHandle has prepared its source.
 */
package mediaplayer;

public interface PlayerPreparedListener {
    void onPrepared(MediaPlayerHandle player);
}
