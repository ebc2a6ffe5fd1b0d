/*
 * Callback for info events of a MediaPlayerHandle, with their what and extra codes.
 */
package mediaplayer;

public interface PlayerInfoListener {
    boolean onInfo(MediaPlayerHandle player, int what, int extra);
}
