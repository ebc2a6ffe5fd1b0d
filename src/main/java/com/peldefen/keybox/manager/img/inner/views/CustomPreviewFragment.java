/*
 * Makes the picture selector's preview screen use CustomPreviewAdapter, so image pages get the
 * custom holder and layout.
 */
package com.peldefen.keybox.manager.img.inner.views;

import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.luck.picture.lib.adapter.PicturePreviewAdapter;

public class CustomPreviewFragment extends PictureSelectorPreviewFragment {

    @Override
    public final PicturePreviewAdapter createAdapter() {
        return new CustomPreviewAdapter();
    }
}
