/*
 * Click listener for one app cell in the chooser grid; it keeps the cell's holder, ignores the app
 * info, and does nothing on click.
 */
package com.peldefen.keybox.ui.adapters;

import android.view.View;

import dialogs.tips.IconAppInfo;

public final class AppChooseClickListener implements View.OnClickListener {
    public final AppChooseDlgAdapter.ViewHolder holder;

    public AppChooseClickListener(AppChooseDlgAdapter.ViewHolder holder, IconAppInfo appInfo) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Clicks on an app item have no action.
    }
}
