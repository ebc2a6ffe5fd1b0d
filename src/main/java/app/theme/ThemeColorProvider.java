package app.theme;

/**
 * Gives the color a screen uses for a color resource (its theme's version of it).
 */
public interface ThemeColorProvider {
    int getColor(int colorRes);
}
