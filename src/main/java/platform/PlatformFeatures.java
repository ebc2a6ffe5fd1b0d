/*
 * Probes the runtime once at class load for java.util.Optional and Android's Build class, and
 * exposes the two results as constant flags.
 */
package platform;

import me.jzn.core.utils.ClzUtil;

public abstract class PlatformFeatures {
    public static final boolean hasOptional;

    static {
        hasOptional = ClzUtil.hasClass("java.util.Optional");
        // Writing the field before its declaration is legal because this is an assignment, not a
        // read.
        hasAndroidBuild = ClzUtil.hasClass("android.os.Build");
    }

    public static final boolean hasAndroidBuild;

    static {
        boolean linux = System.getProperty("os.name").toLowerCase().contains("linux");
    }
}
