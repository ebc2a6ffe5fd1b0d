package imageengine;

import android.app.Application;
import android.content.Context;

import com.luck.picture.lib.app.IApp;
import com.luck.picture.lib.engine.PictureSelectorEngine;

/**
 * The app as the picture selector sees it (PictureAppMaster's app), set once by App: kind 4 gives
 * the application as the selector's context.
 */
public final class ImageEngine implements IApp {
    public final int kind;
    public final Application application;

    public ImageEngine(int kind, Application application) {
        this.kind = kind;
        this.application = application;
    }

    @Override
    public Context getAppContext() {
        return application;
    }

    /**
     * No engine factory: the selector takes its engines from the config each screen passes (the
     * selector checks for null and keeps the config's engines).
     */
    @Override
    public PictureSelectorEngine getPictureSelectorEngine() {
        return null;
    }
}
