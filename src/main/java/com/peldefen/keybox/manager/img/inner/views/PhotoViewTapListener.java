package com.peldefen.keybox.manager.img.inner.views;

import listener.PreviewCallbacks;

import app.keybox.zoom.PhotoTapListener;

/**
 * Forwards taps on g to the holder's preview callbacks.
 */
public final class PhotoViewTapListener implements PhotoTapListener {
    public final CustomPreviewAdapter.CustomPreviewImageHolder holder;

    public PhotoViewTapListener(CustomPreviewAdapter.CustomPreviewImageHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onTap() {
        PreviewCallbacks callbacks = holder.h;
        // The tap is dropped when the holder has no callbacks in h.
        if (callbacks != null) {
            callbacks.onPreviewTap();
        }
    }
}
