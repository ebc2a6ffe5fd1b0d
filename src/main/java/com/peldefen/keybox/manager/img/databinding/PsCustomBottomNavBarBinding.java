/*
 * A ViewBinding with no fields and no inflate methods, so it binds no layout.
 */
package com.peldefen.keybox.manager.img.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class PsCustomBottomNavBarBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }
}
