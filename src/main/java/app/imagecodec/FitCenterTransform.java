/*
 * A Glide transformation that scales a bitmap to fit within the target size through
 * TransformationUtils.fitCenter. Every instance counts as equal and shares one cache key, so
 * results cached under it can be reused across instances.
 */
package app.imagecodec;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public final class FitCenterTransform extends BitmapTransformation {
    /**
     * These bytes are the only input to the disk cache key, so changing them invalidates cached
     * results produced by this transform.
     */
    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(Key.CHARSET);

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public final Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap, int outWidth, int outHeight) {
        return TransformationUtils.fitCenter(bitmapPool, bitmap, outWidth, outHeight);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // Every instance is equal to every other, which matches the fixed hashCode below.
        return obj instanceof FitCenterTransform;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return 1572326941;
    }
}
