package app.picker.launch;

import app.picker.host.ActivityHost;

import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * The gallery picker (PictureSelectorSupporterActivity). config is the selector config that the
 * picker screens read; the launching code fills it before starting them.
 */
public final class SimpleLauncher {
    public final ActivityHost host;
    public final PictureSelectionModel model;
    public final SelectorConfig config;

    public SimpleLauncher(ActivityHost host, int chooseMode) {
        this.host = host;
        this.model = host.selector.openGallery(chooseMode);
        // Opening the model makes its config the selector's current one.
        this.config = SelectorProviders.getInstance().getSelectorConfig();
    }

    /** The items already chosen start out selected; null leaves the selection empty. */
    public void prepare(ArrayList<LocalMedia> selected) {
        if (selected != null) {
            model.setSelectedData(selected);
        }
    }
}
