package com.peldefen.keybox.manager.img.inner.views;

import android.view.View;

import listener.PreviewCallbacks;

import media.MediaItem;

/**
 * Forwards long presses on bigImage, with the item shown, to the holder's callbacks.
 */
public final class SubsamplingLongClickListener implements View.OnLongClickListener {
    public final CustomPreviewAdapter.CustomPreviewImageHolder holder;
    public final MediaItem item;

    public SubsamplingLongClickListener(CustomPreviewAdapter.CustomPreviewImageHolder holder, MediaItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View v) {
        PreviewCallbacks callbacks = holder.h;
        if (callbacks != null) {
            callbacks.onPreviewLongPress(item);
        }
        // Returning false leaves the long press unconsumed, even when a callback ran.
        return false;
    }
}
