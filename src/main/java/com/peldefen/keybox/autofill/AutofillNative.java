/*
 * Singleton JNI bridge whose class initializer loads the native library "rust_core" once, on first
 * use of the class. Every method is declared native, so matching saved entries, reading
 * credentials, cards and addresses, capturing and confirming save or update candidates and
 * unlocking all run in native code. Callers pass file paths, hint or request strings, entry ids
 * and unlock keys, and get back strings, ids or status codes.
 */
package com.peldefen.keybox.autofill;

public final class AutofillNative {

    public static final AutofillNative INSTANCE;

    static {
        AutofillNative autofillNative = new AutofillNative();
        INSTANCE = autofillNative;
        // The library loads inside the static initializer, so no native method can be called
        // before it is linked; if loading fails, class initialization fails and INSTANCE is never
        // usable.
        System.loadLibrary("rust_core");
    }

    /**
     * The private constructor keeps INSTANCE as the only object of this class.
     */
    private AutofillNative() {
    }

    public final native String nativeAddressValuesForAutocomplete(String kdbxPath, long addressId, String unlockKey);

    public final native String nativeAutocompleteSections(String hintsJson);

    public final native String nativeCaptureAddressUpdateCandidate(String hintsJson, String kdbxPath);

    public final native String nativeCaptureCardUpdateCandidate(String hintsJson, String kdbxPath);

    public final native String nativeCaptureUpdateCandidate(String hintsJson, int minMatchScore, String kdbxPath, String packageName, String webDomain, String unlockKey);

    public final native String nativeCardValuesForAutocomplete(String kdbxPath, long cardId, String unlockKey);

    public final native long nativeConfirmCapturedAddress(String hintsJson, String formJson, long updateEntryId);

    public final native long nativeConfirmCapturedCard(String hintsJson, String formJson, long updateEntryId);

    public final native int nativeConfirmCapturedUpdate(String hintsJson, long updateEntryId, String unlockKey);

    public final native String nativeGetAutofillAddress(String kdbxPath, long addressId, String unlockKey);

    public final native String nativeGetAutofillCard(String kdbxPath, long cardEntryId);

    public final native String nativeGetAutofillCredential(String kdbxPath, long entryId);

    public final native int nativeGetHardwarePatternGeneration(String kdbxPath, String username);

    public final native String nativeGetUnlockChannels(String kdbxPath, String username);

    public final native String nativeListCredentials(String kdbxPath);

    public final native String nativeMatchAndroid(String kdbxPath, String packageName, String webDomain);

    public final native String nativeMatchAutofillAddresses(String kdbxPath, String requestJson);

    public final native String nativeMatchAutofillCards(String kdbxPath, String requestJson);

    public final native String nativeMatchWeb(String kdbxPath, String webDomain, String unlockKey);

    public final native String nativeNormalizeHint(String hint);

    public final native long nativeSaveFromFill(String kdbxPath, int matchKind, String matchValue, String title, String username, String password, String unlockKey);

    public final native int nativeUnlockWithHardwarePattern(String kdbxPath, String username, int valueCount, String gridValuesJson, byte[] secretKeyBytes);

    public final native boolean nativeUnlockWithPassword(String kdbxPath, String username, String unlockKey);
}
