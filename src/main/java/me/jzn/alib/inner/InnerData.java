package me.jzn.alib.inner;

/**
 * Fixed data of the library: the Android release of each API level.
 */
public final class InnerData {
    private static final String[] RELEASES = {
            null, "1.0", "1.1", "1.5", "1.6", "2.0", "2.0.1", "2.1", "2.2", "2.3", "2.3.3",
            "3.0", "3.1", "3.2", "4.0", "4.0.3", "4.1", "4.2", "4.3", "4.4", "4.4W",
            "5.0", "5.1", "6.0", "7.0", "7.1", "8.0", "8.1", "9", "10", "11",
            "12", "12L", "13", "14", "15"};

    /** "Android 10" for API level 29; an unknown level gives "API " plus the level. */
    public static String sdkVersionStr(int apiLevel) {
        if (apiLevel > 0 && apiLevel < RELEASES.length) {
            return "Android " + RELEASES[apiLevel];
        }
        return "API " + apiLevel;
    }
}
