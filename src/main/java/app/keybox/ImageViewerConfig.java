package app.keybox;

import app.theme.ThemeColorProvider;

/**
 * What a screen that shows images passes to app.db.convert.AppUtils.resolveThemeColor: the
 * provider of its theme colors (null: none, the color is 0).
 */
public final class ImageViewerConfig {
    public ThemeColorProvider colorProvider;
}
