package app.auth;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.MessageLite;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import me.jzn.core.beans.Acc;

import app.keybox.util.BackupUtils;

import prefs.PreferenceStore;

/**
 * The login side of one account: its private preferences, encrypted under the Android master key
 * ("keybox_mk_" + account name), with the master key hash (KEY_HASH = SHA-256 of the login key)
 * and the device-encrypted tokens of the login key (TOKEN for fingerprint login and reset,
 * AUTOFILL_TOKEN for the autofill service).
 */
public class AuthClient extends KeyManagerBase {
    public static final String KEY_HASH = "KEY_HASH";
    public static final String TOKEN = "TOKEN";
    public static final String AUTOFILL_TOKEN = "AUTOFILL_TOKEN";

    public final Acc account;
    /** The account's private, master-key encrypted preferences; the same store as state. */
    public final PreferenceStore prefs;

    public AuthClient(Acc account) {
        super(com.bumptech.glide.AppHelpers.openEncryptedPrefs(buildKeyboxPrefsName(account, true)));
        this.account = account;
        this.prefs = (PreferenceStore) state;
    }

    public static byte[] hashKey(byte[] key) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(key);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether key (the login key: HMAC of the password with the device key) matches KEY_HASH. */
    public boolean checkPassword(byte[] key) {
        byte[] saved = prefs.getBytes(KEY_HASH);
        return saved != null && key != null && MessageDigest.isEqual(hashKey(key), saved);
    }

    public void setKeyHash(byte[] key) {
        prefs.putBytes(KEY_HASH, hashKey(key));
    }

    /** The device-encrypted login key saved for fingerprint login; null if never saved. */
    public byte[] getToken() {
        return prefs.getBytes(TOKEN);
    }

    /** The device-encrypted login key saved for the autofill service; null when autofill is off. */
    public byte[] getAutofillToken() {
        return prefs.getBytes(AUTOFILL_TOKEN);
    }

    /** The login key kept for the autofill service, or null when there is no autofill token. */
    public byte[] getKey() {
        byte[] token = getAutofillToken();
        return token == null ? null : BackupUtils.decryptPayload(token);
    }

    public void remove(String key) {
        prefs.remove(key);
    }

    @Override
    public MessageLite transformMessage(MessageLite message) {
        throw new UnsupportedOperationException("AuthClient manages no keyset");
    }

    @Override
    public MessageLite parseMessage(ByteString bytes) {
        throw new UnsupportedOperationException("AuthClient manages no keyset");
    }

    @Override
    public void validateMessage(MessageLite message) {
        throw new UnsupportedOperationException("AuthClient manages no keyset");
    }
}
