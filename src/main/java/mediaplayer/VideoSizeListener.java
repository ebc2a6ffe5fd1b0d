/*
 * Callback with a MediaPlayerHandle's new video width and height.
 */
package mediaplayer;

public interface VideoSizeListener {
    void onVideoSizeChanged(MediaPlayerHandle player, int width, int height);
}
