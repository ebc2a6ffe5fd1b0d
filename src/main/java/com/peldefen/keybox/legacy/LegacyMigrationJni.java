/*
 * Singleton JNI bridge that loads "rust_core" on class initialization and declares one native call
 * that takes legacy file, password and key inputs, a user identity and an iteration count, and
 * returns a string.
 */
package com.peldefen.keybox.legacy;

public final class LegacyMigrationJni {

    public static final LegacyMigrationJni INSTANCE;

    static {
        LegacyMigrationJni legacyMigrationJni = new LegacyMigrationJni();
        INSTANCE = legacyMigrationJni;
        System.loadLibrary("rust_core");
    }

    private LegacyMigrationJni() {
    }

    public final native String nativeBeginBiometricMigration(String legacyPath, String legacyPassword, String legacyPlayKey, String legacyBioKey, String userId, String displayName, String accountName, int iterations);
}
