package app.picker.launch;

import app.picker.host.ActivityHost;

import com.luck.picture.lib.basic.PictureSelectionCameraModel;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * Capture without the gallery (the camera, or the sound recorder in audio mode), started in
 * PictureSelectorTransparentActivity. config is the selector config that screen reads.
 */
public final class SoundLauncher {
    public final ActivityHost host;
    public final PictureSelectionCameraModel model;
    public final SelectorConfig config;

    public SoundLauncher(ActivityHost host, int chooseMode) {
        this.host = host;
        this.model = host.selector.openCamera(chooseMode);
        // Opening the model makes its config the selector's current one.
        this.config = SelectorProviders.getInstance().getSelectorConfig();
    }

    /** The items already chosen are kept with the new capture; null keeps none. */
    public void prepare(ArrayList<LocalMedia> selected) {
        if (selected != null) {
            model.setSelectedData(selected);
        }
    }
}
