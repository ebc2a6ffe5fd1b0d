/*
 * Detects the runtime once, when the class loads: Java 8 by whether java.util.Optional exists,
 * Android by whether android.os.Build exists, and Linux by the os.name system property.
 */
package me.jzn.core.vm;

import me.jzn.core.utils.ClzUtil;

public class VmConst {
    public final static boolean isJava8 = isJava8();
    public final static boolean isAndroid = isAndroid();
    public final static boolean isLinux = isLinux();
    private final static boolean isJava8() {
        return ClzUtil.hasClass("java.util.Optional");
    }
    private final static boolean isAndroid() {
        return ClzUtil.hasClass("android.os.Build");
    }
    private final static boolean isLinux() {
        String os = System.getProperty("os.name");
        return os.toLowerCase().contains("linux");
    }
}
