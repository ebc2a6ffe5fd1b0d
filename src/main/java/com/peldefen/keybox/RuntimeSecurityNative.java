/*
 * Declares one native call, loaded from rust_core, that passes four runtime detection flags to the
 * native side and returns an int.
 */
package com.peldefen.keybox;

public final class RuntimeSecurityNative {
    public static final RuntimeSecurityNative INSTANCE = new RuntimeSecurityNative();
    static { System.loadLibrary("rust_core"); }

    public final native int nativeRecordRuntimeAction(boolean rootDetected, boolean debuggerAttached,
                                                      boolean hookDetected, boolean emulatorDetected);
}
