package imageload;

import android.graphics.Bitmap;

/**
 * Told the outcome of one bitmap load.
 */
public interface LoadCallback {
    void onBitmapLoaded(Bitmap bitmap);

    void onLoadFailed();
}
