/*
 * Wraps a PictureCameraActivity as a PictureCallback, so capture callbacks can cast back to it and
 * reach the activity field.
 */
package app.camera;

import app.camera2.PictureCallback;

import com.luck.lib.camerax.PictureCameraActivity;

public final class ActivityHolder implements PictureCallback {
    public ActivityHolder(PictureCameraActivity activity){
        this.activity=activity;
    }
    public final PictureCameraActivity activity;
}
