/*
 * Waits for a TextureView surface to become ready. It then reads the output path from the hosting
 * activity's intent through MiscUtils.getOutputPath and passes it to CustomCameraView.b. Size
 * changes and frame updates are ignored.
 */
package app.camera;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import app.util2.MiscUtils;

import com.luck.lib.camerax.CustomCameraView;

public final class PreviewSurfaceListener implements TextureView.SurfaceTextureListener {
    public final CustomCameraView view;

    public PreviewSurfaceListener(CustomCameraView view) {
        this.view=view;
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // By the TextureView contract, returning false means the SurfaceTexture is not released
        // automatically when destroyed, so its owner must release it.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        CustomCameraView socket = this.view;
        // The view's context must be an Activity, or the cast throws ClassCastException.
        CustomCameraView.b(socket, MiscUtils.getOutputPath(((Activity) socket.getContext()).getIntent()));
    }
}
