/*
 * Click handler for the subsampling view used for long images. A click calls the preview screen's
 * onBackPressed, which is looked up from the holder at click time and skipped when the holder has
 * no listener.
 */
package com.peldefen.keybox.manager.img.inner.views;

import android.view.View;

import com.luck.picture.lib.adapter.holder.BasePreviewHolder.OnPreviewEventListener;

public final class SubsamplingClickListener implements View.OnClickListener {
    public final CustomPreviewAdapter.CustomPreviewImageHolder holder;

    public SubsamplingClickListener(CustomPreviewAdapter.CustomPreviewImageHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        OnPreviewEventListener callbacks = holder.previewEventListener();
        if (callbacks != null) {
            callbacks.onBackPressed();
        }
    }
}
