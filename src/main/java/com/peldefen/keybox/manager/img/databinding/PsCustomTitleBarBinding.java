/*
 * Fulfils the ViewBinding interface without holding any view, so getRoot returns null.
 */
package com.peldefen.keybox.manager.img.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class PsCustomTitleBarBinding implements ViewBinding {

    @Override
    public View getRoot() {
        return null;
    }
}
