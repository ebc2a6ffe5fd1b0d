/*
 * A ViewBinding with no bound views, built with a no-argument constructor.
 */
package me.jzn.android.view.groupmanager.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class GmViewGroupmanagerBinding implements ViewBinding {
    public GmViewGroupmanagerBinding() {
    }

    @Override
    public View getRoot() {
        throw null;
    }
}
