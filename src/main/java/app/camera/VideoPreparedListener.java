package app.camera;

import android.media.MediaPlayer;

import com.luck.lib.camerax.CustomCameraView;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final CustomCameraView view;

    public VideoPreparedListener(CustomCameraView view) {
        this.view = view;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // view.I is started only once preparation has been reported.
        view.I.start();
    }
}
