/*
 * Declares JNI entry points from the rust_core library, loaded when the class initializes, for
 * biometric enroll, unlock-finish with a byte array, and disable, each keyed by vault path and
 * user.
 */
package com.peldefen.keybox;

/**
 * 生物识别 native 方法声明（JNI 层由 Rust 实现）。
 */
public final class BioNative {
    private BioNative() {}
    public static final BioNative INSTANCE = new BioNative();
    static { System.loadLibrary("rust_core"); }

    public final native byte[] nativeBioEnroll(String vaultPath, String userId);
    public final native boolean nativeBioUnlockFinish(String vaultPath, String userId, byte[] mkBytes);
    public final native boolean nativeBioDisable(String vaultPath, String userId);
}
