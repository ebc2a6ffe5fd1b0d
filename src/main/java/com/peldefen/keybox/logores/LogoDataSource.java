package com.peldefen.keybox.logores;

import app.logo.AppInfoItem;

import java.util.List;

/**
 * Where the chooser's 自定义 page comes from: the user's own logo images, and the place that
 * replaces or removes one of them.
 */
public interface LogoDataSource {
    List<AppInfoItem> getCustomItems();

    /** Changes or removes item; the result comes back through callback. */
    void editLogo(AppInfoItem item, LogoUpdateCallback callback);
}
