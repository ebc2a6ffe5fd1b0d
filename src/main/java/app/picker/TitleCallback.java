/*
 * Callback with a required refresh; bind and reset default to doing nothing.
 */
package app.picker;

import com.luck.picture.lib.widget.TitleBar;

public abstract class TitleCallback {
    public abstract void refresh();

    public void bind(TitleBar titleBar) {
    }

    public void onReset() {
    }
}
