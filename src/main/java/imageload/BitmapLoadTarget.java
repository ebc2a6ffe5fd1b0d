package imageload;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target at the original size that hands the loaded bitmap, or the failure, to a
 * LoadCallback. kind is the caller's tag (2: the preview pages).
 */
public final class BitmapLoadTarget extends CustomTarget<Bitmap> {
    public final LoadCallback callback;
    public final int kind;

    public BitmapLoadTarget(LoadCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        callback.onBitmapLoaded(resource);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        callback.onLoadFailed();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
