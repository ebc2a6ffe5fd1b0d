package shared;

import android.graphics.Bitmap;

/**
 * Holds the bitmap a BitmapSink last delivered; null once the load was cleared.
 */
public final class SharedHolder {
    public volatile Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
