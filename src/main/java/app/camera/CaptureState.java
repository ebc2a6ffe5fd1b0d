/*
 * Pairs a CustomCameraView with a LiveData; both are fixed in the constructor and exposed as final
 * public fields.
 */
package app.camera;

import androidx.lifecycle.LiveData;

import com.luck.lib.camerax.CustomCameraView;

public final class CaptureState {
    public CaptureState(CustomCameraView view, LiveData liveData){
        this.view=view;
        this.liveData=liveData;
    }
    public final CustomCameraView view;
    public final LiveData liveData;
}
