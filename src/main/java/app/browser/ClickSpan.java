package app.browser;

import android.view.View;

import me.jzn.framework.utils.compat.MyClickableSpan;

/** The clickable text of a tag; a tap goes to the listener. */
public final class ClickSpan extends MyClickableSpan {
    public BrowserFallbackListener listener;

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onFallback();
        }
    }
}
