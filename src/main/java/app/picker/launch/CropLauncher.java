package app.picker.launch;

import app.picker.host.ActivityHost;

import com.luck.picture.lib.basic.PictureSelectionSystemModel;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;

/**
 * The system gallery, started in PictureSelectorTransparentActivity in system mode, with crop
 * applied to what it returns. config is the selector config that screen reads.
 */
public final class CropLauncher {
    public final ActivityHost host;
    public final PictureSelectionSystemModel model;
    public final SelectorConfig config;

    public CropLauncher(ActivityHost host, int chooseMode) {
        this.host = host;
        this.model = host.selector.openSystemGallery(chooseMode);
        // Opening the model makes its config the selector's current one.
        this.config = SelectorProviders.getInstance().getSelectorConfig();
    }
}
