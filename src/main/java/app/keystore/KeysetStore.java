/*
 * Builds a store around the keyset handle held by a DbSession. The constructor fails with
 * IllegalArgumentException when keysetName is null. It opens preferences from prefsName, or the
 * default preferences when that is null, before taking the handle from the session.
 */
package app.keystore;

import android.content.Context;
import android.preference.PreferenceManager;

import com.alibaba.fastjson2.ThrowHelper;

import app.dao.DbSession;
import app.callback.ChoiceCallback;

import crypto.KeysetHandle;

public final class KeysetStore {
    public static final Object LOCK = new Object();
    public final KeysetHandle keysetHandle;

    public KeysetStore(DbSession dbSession) {
        Context context = (Context) dbSession.context;
        String str = (String) dbSession.keysetName;
        String str2 = (String) dbSession.prefsName;
        if (str == null) {
            ThrowHelper.throwIllegalArgument("keysetName cannot be null");
            // throwIllegalArgument throws, so this statement only ends the branch for the
            // compiler.
            throw null;
        }
        Context applicationContext = context.getApplicationContext();
        if (str2 == null) {
            // A null prefsName falls back to the application's default shared preferences.
            PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
        } else {
            applicationContext.getSharedPreferences(str2, 0).edit();
        }
        this.keysetHandle = (KeysetHandle) dbSession.keysetHandle;
    }

    /**
     * Synchronized on this instance, it returns the handle's ChoiceCallback.
     */
    public final synchronized ChoiceCallback getKeysetHandle() {
        return this.keysetHandle.getChoiceCallback();
    }
}
