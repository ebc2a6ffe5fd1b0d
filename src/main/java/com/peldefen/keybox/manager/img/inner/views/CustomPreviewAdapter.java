/*
 * Builds the preview pager's pages so that image items use the app's ps_custom_preview_image
 * layout and a holder that can show a picture in two ways. Every holder the RecyclerView creates
 * goes through createPreviewHolder, and other view types fall back to PicturePreviewAdapter. The
 * holder loads the bitmap with Glide and hands it to BitmapLoadCallback, which picks bigImage for
 * long images and coverImageView otherwise. The tap and long-press methods attach listeners to the
 * view that the long-image test picks, and those listeners reach the preview screen through
 * previewEventListener.
 */
package com.peldefen.keybox.manager.img.inner.views;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.peldefen.keybox.R;
import com.luck.picture.lib.adapter.PicturePreviewAdapter;
import com.luck.picture.lib.adapter.holder.BasePreviewHolder;

import imageload.BitmapLoadTarget;

import java.io.File;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.MediaUtils;
import app.keybox.zoom.PhotoTapListener;

public class CustomPreviewAdapter extends PicturePreviewAdapter {

    /**
     * Not an override; in these files onCreateViewHolder is its only caller.
     */
    public final BasePreviewHolder createPreviewHolder(int viewType, ViewGroup parent) {
        // view type 1 is an image item
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ps_custom_preview_image, parent, false);
            return new CustomPreviewImageHolder(view);
        }
        // Any other view type gets the base adapter's own holder and layout.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public final BasePreviewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Routes through createPreviewHolder so the image-item override applies to every holder the RecyclerView
        // creates.
        return createPreviewHolder(i, viewGroup);
    }

    /**
     * Shows an image in either bigImage or coverImageView. MediaUtils.isLongImage picks which.
     */
    public static class CustomPreviewImageHolder extends BasePreviewHolder {
        public static final int DEFAULT_STATE = 0;
        /**
         * BitmapLoadCallback sets this view to VISIBLE or GONE for each loaded bitmap.
         */
        public SubsamplingScaleImageView bigImage;

        public CustomPreviewImageHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void findViews(View view) {
            // Only bigImage is looked up here; coverImageView is inherited from BasePreviewHolder
            // and is not assigned in this method.
            bigImage = view.findViewById(R.id.big_preview_image);
        }

        @Override
        public final void loadImage(LocalMedia media, int position, int screenWidth) {
            Context context = itemView.getContext();
            // media.getPath() is either a content URI string or a local file path.
            String path = media.getPath();
            Uri uri = path != null && path.startsWith("content://") ? Uri.parse(path) : Uri.fromFile(new File(path));
            BitmapLoadCallback callback = new BitmapLoadCallback(CustomPreviewImageHolder.this);
            // When the helper rejects the context, the method returns before Glide is called, so
            // no request is started.
            if (!com.luck.picture.lib.utils.ActivityCompatHelper.assertValidRequest(context)) {
                return;
            }
            com.bumptech.glide.RequestBuilder<android.graphics.Bitmap> builder = com.bumptech.glide.Glide.with(context).asBitmap().load(uri);
            // The callback built above is given to BitmapLoadTarget, the Glide target for this
            // request.
            builder.into(new BitmapLoadTarget(callback, 2));
        }

        @Override
        public final void onClickBackPressed() {
            // The choice uses the LocalMedia's recorded width and height, not the decoded bitmap's
            // size. Both branches end in the preview listener's onBackPressed.
            if (MediaUtils.isLongImage(this.media.getWidth(), this.media.getHeight())) {
                bigImage.setOnClickListener(new SubsamplingClickListener(CustomPreviewImageHolder.this));
            } else {
                PhotoTapListener tapListener = new PhotoViewTapListener(CustomPreviewImageHolder.this);
                coverImageView.setOnViewTapListener((v, x, y) -> tapListener.onTap());
            }
        }

        @Override
        public final void onLongPressDownload(LocalMedia media) {
            // Long images get the long-press handler on bigImage and others get it on
            // coverImageView. Both handlers report this media to onLongPressDownload.
            if (MediaUtils.isLongImage(media.getWidth(), media.getHeight())) {
                bigImage.setOnLongClickListener(new SubsamplingLongClickListener(CustomPreviewImageHolder.this, media));
            } else {
                PhotoViewLongClickListener listener = new PhotoViewLongClickListener(CustomPreviewImageHolder.this, media);
                coverImageView.setOnLongClickListener(listener);
            }
        }

        /** The preview screen's listener, for the tap and long-press handlers of this holder. */
        public final OnPreviewEventListener previewEventListener() {
            // This may be null, and each of the four listener classes checks for null before
            // calling it.
            return mPreviewEventListener;
        }

        /**
         * These return the base holder's screenWidth and screenHeight, which BitmapLoadCallback
         * uses to scale long images.
         */
        public final int width() {
            return screenWidth;
        }

        public final int height() {
            return screenHeight;
        }
    }
}
