package com.peldefen.keybox.manager.img.inner.views;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;

import imageload.LoadCallback;

import com.luck.picture.lib.utils.MediaUtils;

/**
 * Puts a loaded bitmap in whichever holder view suits its aspect ratio.
 */
public final class BitmapLoadCallback implements LoadCallback {
    public final CustomPreviewAdapter.CustomPreviewImageHolder holder;

    public BitmapLoadCallback(CustomPreviewAdapter.CustomPreviewImageHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onLoadFailed() {

    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        // images with an extreme aspect ratio are shown in the subsampling view, scaled to fill the holder
        if (MediaUtils.isLongImage(bitmap.getWidth(), bitmap.getHeight())) {
            holder.bigImage.setVisibility(View.VISIBLE);
            // The float casts avoid integer division. The larger ratio covers both sides: with a screen
            // 1080 wide and 1920 high and a 1000x8000 bitmap, scale = max(1.08, 0.24) = 1.08.
            float scale = Math.max(holder.width() / (float)bitmap.getWidth(), holder.height() / (float)bitmap.getHeight());
            holder.bigImage.setImage(ImageSource.cachedBitmap(bitmap), new ImageViewState(scale, new PointF(0, 0), 0));
        } else {
            // Set to GONE so only coverImageView shows the image for ordinary ratios.
            holder.bigImage.setVisibility(View.GONE);
            holder.coverImageView.setImageBitmap(bitmap);
        }
    }
}
