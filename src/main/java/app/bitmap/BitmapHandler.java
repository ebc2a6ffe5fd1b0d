package app.bitmap;

import android.graphics.Bitmap;

/**
 * Hands out bitmaps of a size and config, and takes them back when done.
 */
public interface BitmapHandler {
    Bitmap createBitmap(int width, int height, Bitmap.Config config);

    void recycleBitmap(Bitmap bitmap);
}
