/*
 * Opens SharedPreferences encrypted under an AES-256-GCM master key, and moves an existing store
 * into such encrypted storage. create turns master key build failures into MasterKeyException and
 * a protobuf parse failure on open into MasterKeyChangedException. It reports any other crypto or
 * IO error and returns null. migrate calls create with the app context, turns those outcomes into
 * unchecked exceptions, then hands the data over through copyTo. After that, this object reads and
 * writes the encrypted store.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import app.util.AppUtils;

import me.jzn.core.exceptions.UnableToRunHereException;
import me.jzn.core.exceptions.ShouldNotRunHereException;

import app.log.ErrorReporter;

import java.io.IOException;
import java.security.GeneralSecurityException;

public final class EncryptedPrefs extends PreferenceStore {
    public static SharedPreferences create(Context context, String name)
            throws MasterKeyChangedException, MasterKeyException {
        // With user authentication off, the key can be used without the user unlocking it first.
        MasterKey.Builder b = new MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .setUserAuthenticationRequired(false);

        MasterKey k;
        try {
            // A GeneralSecurityException here is passed to the caller as the checked
            // MasterKeyException; an IOException is rethrown unchecked.
            k = b.build();
        } catch (GeneralSecurityException e) {
            throw new MasterKeyException("系统锁屏才能可以使用强MasterKey", e);
        } catch (IOException e) {
            throw new ShouldNotRunHereException("获取masterKey 失败", e);
        }
        try {
            // Key names are encrypted with deterministic AES-256-SIV, so the same name always maps
            // to the same stored entry; values use AES-256-GCM.
            return EncryptedSharedPreferences.create(context,
                    name,
                    k,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (GeneralSecurityException e) {
            // Other crypto failures are reported and yield null, which every caller must check.
            ErrorReporter.report(e);
            return null;
        } catch (IOException e) {
            // Matched by simple class name rather than by type; this is the only IOException
            // turned into MasterKeyChangedException.
            if (e.getClass().getSimpleName().equals("InvalidProtocolBufferException")) {
                throw new MasterKeyChangedException("masterKey变了，APP可能被卸载过", e);
            }

            ErrorReporter.report(e);
            return null;
        }
    }

    @Override
    public final void migrate(String name) {
        try {
            Context c = AppUtils.appContext;
            SharedPreferences target;
            try {
                // migrate declares no checked exceptions, so both of create's checked exceptions
                // and its null result are handled here.
                target = create(c, name);
            } catch (MasterKeyChangedException e) {
                throw new UnableToRunHereException(e);
            }
            if (target == null) {
                // create has already reported the error; the current store is kept as it is, and
                // the caller is stopped so it does not go on as if the move were done.
                throw new UnableToRunHereException("无法打开加密pref:" + name);
            }
            // copyTo moves every entry into the encrypted store, deletes the old file, and
            // switches this object to target and the new name.
            copyTo(name, target);
        } catch (MasterKeyException e) {
            // Only MasterKeyException reaches this catch, since the inner catch already took
            // MasterKeyChangedException.
            throw new ShouldNotRunHereException("在构造函数中已经处理过了", e);
        }
    }

    /**
     * Wraps an already opened preferences object, such as one from create; PreferenceStore rejects
     * an empty name.
     */
    public EncryptedPrefs(String name, SharedPreferences preferences) {
        super(name, preferences);
    }
}
