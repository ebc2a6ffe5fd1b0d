/*
 * Declares native passkey operations from the rust_core library, reached through the single
 * INSTANCE since the constructor is private. Each takes the vault path. The list and create calls
 * return strings, the create calls take a byte flags value and a millisecond timestamp, and the
 * assertion call also takes a client data hash.
 */
package com.peldefen.keybox;

/**
 * Passkey / WebAuthn 相关 native 方法声明。
 */
public final class PasskeyNative {
    private PasskeyNative() {}
    public static final PasskeyNative INSTANCE = new PasskeyNative();
    static { System.loadLibrary("rust_core"); }

    public final native String nativeListEntriesForPasskey(String vaultPath);
    public final native String nativePasskeyListCredentials(String vaultPath, String rpId);
    public final native String nativePasskeyCreateEntryAndCredential(String vaultPath, String title, String rpId, String rpName,
                                                                     byte flags, long nowMs);
    public final native String nativePasskeyCreateCredential(String vaultPath, long entryId, String rpId, String rpName,
                                                             byte flags, long nowMs);
    public final native String nativePasskeyGetAssertion(String vaultPath, String rpId, String credentialId,
                                                         byte[] clientDataHash, byte flags);
}
