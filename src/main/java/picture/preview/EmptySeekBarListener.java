/*
 * SeekBar listener whose three callbacks all do nothing, so it fills a listener slot without
 * reacting to progress or touch.
 */
package picture.preview;

import android.widget.SeekBar;

/**
 * None Listener
 */
public final class EmptySeekBarListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
