package com.bumptech.glide;

import android.content.SharedPreferences;

import app.util.AppUtils;

import me.jzn.core.exceptions.UnableToRunHereException;

import prefs.EncryptedPrefs;
import prefs.MasterKeyChangedException;
import prefs.MasterKeyException;

/**
 * Opens the encrypted prefs and finds the optional implementation classes.
 */
public final class KeyBoxUtils {
    private KeyBoxUtils() {
    }

    /**
     * The prefs file name, encrypted under the app's master key. A master key that no longer
     * opens the file (app reinstalled) gives MasterKeyChangedException.
     */
    public static EncryptedPrefs openMasterKey(String name) throws MasterKeyChangedException {
        SharedPreferences preferences;
        try {
            preferences = EncryptedPrefs.create(AppUtils.appContext, name);
        } catch (MasterKeyException e) {
            throw new UnableToRunHereException("无法获取masterKey:" + name, e);
        }
        return new EncryptedPrefs(name, preferences);
    }

    /**
     * The class named like api plus "Impl" in the same package (a module that may be left out of
     * the build), or null.
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<? extends T> findImplClass(Class<T> api) {
        try {
            return (Class<? extends T>) Class.forName(api.getName() + "Impl");
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
