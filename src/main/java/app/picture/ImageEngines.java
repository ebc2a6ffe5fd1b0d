package app.picture;

import app.data.entity.AppFacade;

/**
 * The picker's image engines by PickerDefaults.engineType; DEFAULT (type 1) is the Glide loader
 * of AppFacade.
 */
public final class ImageEngines {
    public static final AppFacade DEFAULT = AppFacade.getInstance();

    private ImageEngines() {
    }
}
