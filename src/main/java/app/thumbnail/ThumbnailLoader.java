package app.thumbnail;

import android.graphics.Bitmap;

/**
 * Makes the bitmap that a thumbnail of the given size is drawn into.
 */
public interface ThumbnailLoader {
    Bitmap createBitmapFromSize(int width, int height, Bitmap.Config config);
}
