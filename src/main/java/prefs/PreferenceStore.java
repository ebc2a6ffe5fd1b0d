/*
 * Wraps one named SharedPreferences file with typed getters and setters, stores byte arrays as
 * Base64 text, and can wipe or move the whole store. Most setters use apply, which writes in the
 * background; clearAll, write and copyTo's final step use commit. clearAll and copyTo both
 * reassign the name and preferences fields. Afterwards the object points at a different store, or
 * at none, and a call on a cleared store fails on the null preferences. Two static fields hold
 * shared instances, and clearAll resets them.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import app.util.AppUtils;

import me.jzn.alib.utils.AndrPathUtil;

import com.alibaba.fastjson2.ThrowHelper;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PreferenceStore {
    public String name;
    public SharedPreferences preferences;

    /**
     * clearAll nulls defaultInstance when the store named PREF_DEFAULT is cleared, and instance
     * when the name is null.
     */
    public static PreferenceStore defaultInstance;
    public static PreferenceStore instance;

    public PreferenceStore() {
    }

    /**
     * Opens the app-private file of that name through the application context, which must already
     * be set.
     */
    public PreferenceStore(String preferenceName) {
        this(preferenceName,
                AppUtils.appContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
        );
    }


    public PreferenceStore(String prefsName, SharedPreferences preferences) {
        // An empty name is rejected; a null name fails here with a NullPointerException from
        // length().
        if (prefsName.length() == 0) {
            ThrowHelper.throwIllegalArgument("pref.name不能为空");
            throw new NullPointerException();
        }
        this.name = prefsName;
        this.preferences = preferences;
    }

    public static void putBase64(SharedPreferences.Editor editor, String key, byte[] v) {
        // NO_WRAP keeps the text on one line and matches the decode flag in getBytes.
        editor.putString(key, Base64.encodeToString(v, Base64.NO_WRAP));
    }

    public final void clearAll() {
        // commit writes synchronously, so the store is empty on disk before its file is deleted
        // below.
        preferences.edit().clear().commit();

        if ("PREF_DEFAULT".equals(name)) {
            defaultInstance = null;
        } else if (name == null) {
            instance = null;
        }
        // A null name stands for the app's default file, named after the package name plus
        // "_preferences"; a failed delete is retried at JVM exit.
        File sp = AndrPathUtil.getPrefFile(name == null ? AppUtils.appContext.getPackageName() + "_preferences" : name);
        if (sp.exists()) {
            if (!sp.delete()) sp.deleteOnExit();
        }
        // Every accessor dereferences preferences, so this object cannot be used after clearing.
        preferences = null;
        name = null;
    }

    public String getString(String key) {
        // A missing key gives null here and false in getBoolean.
        return preferences.getString(key, null);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public final byte[] getBytes(String key) {
        String str = getString(key);
        // Example: stored "AQI=" decodes to the two bytes 1 and 2; a missing key gives null, not
        // an empty array.
        return (str == null ? null : Base64.decode(str, Base64.NO_WRAP));
    }

    public Set getStringSet(HashSet set) {
        // Always reads the fixed key ACC_HIST; the given set is returned only when that key is
        // absent.
        return preferences.getStringSet("ACC_HIST", set);
    }

    /** Writes value (a keyset as hex text) under this store's name, synchronously. */
    public void write(String value) {
        // commit blocks until written, and its boolean result is ignored.
        preferences.edit().putString(name, value).commit();
    }

    /** Drops the preferences; the store is not used after this. */
    public void release() {
        // Unlike clearAll, this keeps name and leaves the file on disk.
        preferences = null;
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        // apply returns at once and writes in the background.
        editor.apply();
    }

    public void migrate(String pref) {
        // The target file is opened in private mode without encryption; copyTo then moves the
        // entries and switches this object to it.
        copyTo(pref, AppUtils.appContext.getSharedPreferences(pref, Context.MODE_PRIVATE));
    }

    public final void copyTo(String pref, SharedPreferences target) {
        SharedPreferences.Editor editor = target.edit();

        // getAll returns plain Objects, so each entry is re-put with the setter matching its
        // runtime type.
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            String k = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Integer) {
                editor.putInt(k, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(k, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(k, (Float) value);
            } else if (value instanceof String) {
                editor.putString(k, (String) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(k, (Boolean) value);
            } else if (value instanceof Set) {
                // Android preferences store only string sets, so this cast fits any set read from
                // them.
                editor.putStringSet(k, (Set<String>) value);
            } else {
                // Any other type ends the copy before apply, so target receives none of the staged
                // entries and this object is not switched.
                ThrowHelper.throwUnreachable("未知的pref类型:" + value.getClass().getName());
                return;
            }
        }
        editor.apply();
        // Commits an empty edit to the old store, flushing any pending writes before its file is
        // deleted.
        preferences.edit().commit();
        // The old file is located by the current name, so the fields may only be switched after
        // this line.
        AndrPathUtil.getPrefFile(name).delete();
        preferences = target;
        name = pref;
    }

    /**
     * Value comes before key here, unlike the other setters.
     */
    public void putInt(int value, String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void putStringSet(String key, Set set) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.putStringSet(key, set);
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public final void putBytes(String key, byte[] value) {
        SharedPreferences.Editor editor = preferences.edit();
        // Stored as Base64 text, so getBytes can read it back.
        putBase64(editor, key, value);
        editor.apply();
    }

    // 交替传入 key, value
    public void putStrings(String... entry) {
        SharedPreferences.Editor editor = preferences.edit();
        // Example: putStrings("a","1","b","2") stores a=1 and b=2. An odd count fails on entry[i +
        // 1] before apply, so nothing is saved.
        for (int i = 0; i < entry.length; i += 2) {
            editor.putString(entry[i], entry[i + 1]);
        }
        editor.apply();
    }

}
