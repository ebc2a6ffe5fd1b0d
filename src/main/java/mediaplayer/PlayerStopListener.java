/*
 * Callback told when a MediaPlayerHandle finishes playing; CompletionAdapter calls it.
 */
package mediaplayer;

public interface PlayerStopListener {
    void onCompletion(MediaPlayerHandle player);
}
