/*
 * Long-press handler for the subsampling view of long images. It passes the LocalMedia captured at
 * construction to the preview listener's onLongPressDownload, skipping the call when the holder
 * has none, and returns false so the long press is not reported as consumed.
 */
package com.peldefen.keybox.manager.img.inner.views;

import android.view.View;

import com.luck.picture.lib.adapter.holder.BasePreviewHolder.OnPreviewEventListener;

import com.luck.picture.lib.entity.LocalMedia;

public final class SubsamplingLongClickListener implements View.OnLongClickListener {
    public final CustomPreviewAdapter.CustomPreviewImageHolder holder;
    public final LocalMedia item;

    public SubsamplingLongClickListener(CustomPreviewAdapter.CustomPreviewImageHolder holder, LocalMedia item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View v) {
        OnPreviewEventListener callbacks = holder.previewEventListener();
        if (callbacks != null) {
            callbacks.onLongPressDownload(item);
        }
        return false;
    }
}
