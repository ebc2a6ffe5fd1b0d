/*
 * ViewBinding implementation whose getRoot returns null rather than any view.
 */
package com.peldefen.keybox.ad.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("unused")
public final class AdViewImgBinding implements ViewBinding {
    @Override
    public View getRoot() {
        return null;
    }
}
