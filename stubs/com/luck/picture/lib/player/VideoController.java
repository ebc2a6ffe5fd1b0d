/*
 * Stand-in for PictureSelector's com.luck.picture.lib.player.VideoController (the player package is
 * not in the served 3.11.1): the control bar of a video preview over an android.media.MediaPlayer,
 * with the time label, the progress bar and the view its progress ticks are posted on.
 */
package com.luck.picture.lib.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class VideoController extends LinearLayout {
    private static final long MAX_UPDATE_INTERVAL_MS = 1000L;
    private static final long MIN_CURRENT_POSITION = 1000L;

    /** The player the bar shows. */
    public MediaPlayer f;
    /** Current time label. */
    public final TextView e;
    /** Playback progress, in ms. */
    public final SeekBar b;
    /** The view the progress ticks are posted on. */
    public final LinearLayout i;

    public VideoController(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        e = new TextView(context);
        e.setText("00:00");
        addView(e, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        b = new SeekBar(context);
        addView(b, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        i = this;
    }

    /** Hands over the prepared player; the bar's range is its duration. */
    public void setPlayer(MediaPlayer player) {
        f = player;
        b.setMax(player.getDuration());
    }

    /** Below this much time left the bar is shown full. */
    public long getMinCurrentPosition() {
        return MIN_CURRENT_POSITION;
    }

    /** The ticks fall on whole seconds of the playback position. */
    public long getMaxUpdateIntervalDuration() {
        return MAX_UPDATE_INTERVAL_MS;
    }
}
