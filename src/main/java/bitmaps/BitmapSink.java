package bitmaps;

import android.graphics.Bitmap;

/**
 * Receives a loaded bitmap, and is told when the bitmap it got is no longer valid.
 */
public interface BitmapSink {
    void onBitmap(Bitmap bitmap);

    void onBitmapCleared();
}
