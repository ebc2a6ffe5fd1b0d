package app.settings;

/**
 * The app's global settings, set once by the Application (AppGlobals.settings): the session timeout choices in
 * seconds that the settings screen offers (index 0 the safer, 1 the default, 2 the more
 * convenient one) and the mode the Application starts in.
 */
public final class GlideSettings {
    public final int kind;
    public int[] timeouts;
    public int mode;

    public GlideSettings(int kind) {
        this.kind = kind;
    }
}
