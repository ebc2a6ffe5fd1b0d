package app.keybox.callbacks;

// default values of the app's global settings
public abstract class ConfigValues {

    /**
     * Session timeout choices in seconds: 1 minute (safer), 5 minutes (the default) and 15 minutes
     * (more convenient). The settings screen shows them in minutes.
     */
    public static final int[] DEFAULT = new int[]{
            60,
            300,
            900,
    };
}
