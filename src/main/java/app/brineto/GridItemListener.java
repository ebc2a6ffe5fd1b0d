package app.brineto;

import app.logo.AppInfoItem;

import com.peldefen.keybox.logores.views.InnerGridAdapter;

/**
 * Receives the edits made in a logo grid: a custom logo added, or one changed or removed.
 */
public interface GridItemListener {
    void addCustomLogo(AppInfoItem item);

    void updateLogo(InnerGridAdapter page, AppInfoItem item);
}
