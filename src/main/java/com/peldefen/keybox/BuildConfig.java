package com.peldefen.keybox;

import app.keybox.callbacks.ConfigValues;

/**
 * The app's build constants that the code reads (a Gradle build generates this class; this build
 * has none).
 */
public final class BuildConfig {
    /** Session timeout choices in seconds, the same as ConfigValues.DEFAULT. */
    public static final int[] SESSION_TIMEOUT = ConfigValues.DEFAULT;
}
