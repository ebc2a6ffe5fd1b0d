/*
 * ViewBinding that holds no views and has no inflate or bind; getRoot always returns null.
 */
package com.peldefen.keybox.form.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class FormAbsLabelBinding implements ViewBinding {
    @Override
    public View getRoot() {
        return null;
    }
}
