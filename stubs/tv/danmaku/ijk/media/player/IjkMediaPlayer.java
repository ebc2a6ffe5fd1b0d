/*
 * Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkMediaPlayer (ijkplayer is not served here,
 * and its native player does not load in a JVM): a plain player over android.media.MediaPlayer, which
 * does the playing (the code hands it the Surface to draw video on).
 */
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;

public class IjkMediaPlayer extends MediaPlayer {
}
