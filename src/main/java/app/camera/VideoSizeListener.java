package app.camera;

import android.media.MediaPlayer;
import android.widget.RelativeLayout;

import com.luck.lib.camerax.CustomCameraView;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final CustomCameraView view;

    public VideoSizeListener(CustomCameraView view) {
        this.view=view;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        CustomCameraView socket = this.view;
        float videoWidth = socket.I.getVideoWidth();
        float videoHeight = socket.I.getVideoHeight();
        float scWidth = socket.getWidth();
        if (videoWidth > videoHeight) {
            // For a 1920 by 1080 video in a 1080-wide view, the height is 1080/1920 times 1080 =
            // 607.5, truncated to 607.
            float height2 = (videoHeight / videoWidth) * scWidth;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, (int) height2);
            params.addRule(13, -1);
            socket.J.setLayoutParams(params);
        }

    }
}
