package playback;

/** Playback calls on a player: start, seek, position and duration in ms, and whether it plays. */
public interface PlayerControl {
    void startPlayback();

    void seekTo(int position);

    long getCurrentPosition();

    long getDuration();

    boolean isPlayingNow();
}
