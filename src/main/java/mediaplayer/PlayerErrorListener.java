package mediaplayer;

public interface PlayerErrorListener {
    /** what and extra are the MediaPlayer error codes; true when the error was handled. */
    boolean onError(MediaPlayerHandle player, int what, int extra);
}
