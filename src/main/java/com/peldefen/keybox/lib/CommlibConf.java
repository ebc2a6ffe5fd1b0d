package com.peldefen.keybox.lib;

/**
 * Settings of the common library, set once by the app (DefaultCommlibConf): whether network access
 * is on, and the session timeout choices in seconds (index 0 the safer, 1 the default, 2 the more
 * convenient one). The current app keeps the same choices in app.settings.GlideSettings.
 */
public class CommlibConf {
    public boolean enableNet;
    public int[] sessionTimeoutSec;
}
