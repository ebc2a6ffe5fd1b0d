/*
 * Tap handler for the ordinary image view: a tap asks the preview screen to go back through
 * onBackPressed. It reads the listener from the holder at tap time and does nothing when none is
 * set.
 */
package com.peldefen.keybox.manager.img.inner.views;

import com.luck.picture.lib.adapter.holder.BasePreviewHolder.OnPreviewEventListener;

import app.keybox.zoom.PhotoTapListener;

public final class PhotoViewTapListener implements PhotoTapListener {
    public final CustomPreviewAdapter.CustomPreviewImageHolder holder;

    public PhotoViewTapListener(CustomPreviewAdapter.CustomPreviewImageHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onTap() {
        OnPreviewEventListener callbacks = holder.previewEventListener();
        if (callbacks != null) {
            callbacks.onBackPressed();
        }
    }
}
