package app.platform;

/** The Android API level the code runs on; null when not on Android (a plain JVM). */
public final class PlatformVersion {
    public static final Integer apiLevel = readApiLevel();

    private PlatformVersion() {
    }

    private static Integer readApiLevel() {
        try {
            Object sdk = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            return sdk instanceof Integer ? (Integer) sdk : null;
        } catch (Throwable e) {
            return null;
        }
    }
}
