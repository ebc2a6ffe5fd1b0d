/*
 * Wraps one Android SharedPreferences with typed setters and getters. Setters write through a
 * fresh editor and apply asynchronously, getters fall back to -1, false or null when a key is
 * absent, and byte arrays are stored as Base64 strings. def() and sys() each lazily cache one
 * shared instance: the file named PREF_DEFAULT and the app's default preferences. clear() and
 * rename() write with commit and then delete the old file. Subclasses pass their own
 * SharedPreferences or override the accessors to change how entries are stored.
 */
package me.jzn.alib.pref;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.io.File;
import java.util.Map;
import java.util.Set;

import me.jzn.alib.ALib;
import me.jzn.alib.utils.AndrPathUtil;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.utils.Base64Util;

public class Pref {
    private static final String PREF_DEFAULT_NAME = "PREF_DEFAULT";
    /**
     * Created on first use by def() and sys(); clear() sets them back to null, so the next call
     * builds a fresh instance.
     */
    private static Pref DEFAULT_PREF;
    private static Pref SYTEM_PREF;

    private String mName;
    protected SharedPreferences mPref;

    /**
     * Used only by sys(); mName stays null, which clear and rename map to the file named after the
     * package.
     */
    private Pref() {
        mPref = PreferenceManager.getDefaultSharedPreferences(ALib.app());
    }

    public Pref(String name) {
        this(name, ALib.app().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public Pref(String name, SharedPreferences preferences) {
        // Null or empty names are rejected, so a null mName marks either the sys() instance or one
        // that has been cleared.
        if (name == null || name.length() == 0) {
            throw new IllegalArgumentException("pref.name\u4e0d\u80fd\u4e3a\u7a7a");
        }
        mName = name;
        mPref = preferences;
    }

    public static final Pref def() {
        if (DEFAULT_PREF == null) {
            DEFAULT_PREF = new Pref(PREF_DEFAULT_NAME);
        }
        return DEFAULT_PREF;
    }

    //系统默认Pref，文件名为${packageName}_preferences，mName为null
    public static final Pref sys() {
        if (SYTEM_PREF == null) {
            SYTEM_PREF = new Pref();
        }
        return SYTEM_PREF;
    }

    public String getName() {
        return mName;
    }

    public Set<String> keys() {
        return mPref.getAll().keySet();
    }

    public Map<String, ?> getAll() {
        return mPref.getAll();
    }

    public boolean contains(String key) {
        return mPref.contains(key);
    }

    //清空并删除文件
    public void clear() {
        // commit returns only after the write, so no pending write is left behind when the file is
        // deleted below.
        mPref.edit().clear().commit();
        // Clearing any instance named PREF_DEFAULT, or the sys() one, drops the matching cache.
        if ("PREF_DEFAULT".equals(mName)) {
            DEFAULT_PREF = null;
        } else if (mName == null) {
            SYTEM_PREF = null;
        }

        String preName = mName;
        if (preName == null) preName = ALib.app().getPackageName() + "_preferences";
        File oldPref = AndrPathUtil.getPrefFile(preName);
        // If the file cannot be removed now, deletion is scheduled for JVM exit.
        if (oldPref.exists() && !oldPref.delete()) oldPref.deleteOnExit();
        // The instance is unusable afterwards, since every accessor dereferences mPref.
        mPref = null;
        mName = null;
    }

    /**
     * name - new pref's name
     */
    public void rename (String name) {
        SharedPreferences newPref = ALib.app().getSharedPreferences(name, Context.MODE_PRIVATE);
        rename(name, newPref);
    }

    /**
     * 把旧数据复制到新pref，再删除旧文件
     */
    protected final void rename(String newName, SharedPreferences newPref) {
        // Renaming to the current name does nothing. Otherwise each entry is copied by its runtime
        // type, so an Integer 5 under "n" becomes putInt("n", 5). A value of any other type throws
        // before anything is committed.
        if (mName != null && mName.equals(newName)) return;
        SharedPreferences.Editor editor = newPref.edit();
        for (Map.Entry<String, ?> val : mPref.getAll().entrySet()) {
            String key = val.getKey();
            Object obj = val.getValue();
            if (obj instanceof Integer) {
                editor.putInt(key, (Integer) obj);
            } else if (obj instanceof Long) {
                editor.putLong(key, (Long) obj);
            } else if (obj instanceof Float) {
                editor.putFloat(key, (Float) obj);
            } else if (obj instanceof String) {
                editor.putString(key, (String) obj);
            } else if (obj instanceof Boolean) {
                editor.putBoolean(key, (Boolean) obj);
            } else if (obj instanceof Set) {
                editor.putStringSet(key, (Set<String>) obj);
            } else {
                throw new ShouldNotRunHereException("\u672a\u77e5\u7684pref\u7c7b\u578b:" + obj.getClass().getName());
            }
        }
        // The copy is committed synchronously before the old file is deleted, so the data exists
        // in one of the two files throughout.
        editor.commit();
        mPref.edit().commit();

        String preName = mName;
        if (preName == null) preName = ALib.app().getPackageName() + "_preferences";
        AndrPathUtil.getPrefFile(preName).delete();

        // The instance switches to the new file and name only after the copy and the deletion.
        mPref = newPref;
        mName = newName;
    }

    public SharedPreferences.Editor edit() {
        return mPref.edit();
    }

    /**
     * Static so callers can add Base64-encoded bytes to their own editor; getBytes reverses it.
     */
    public static void putBytes (SharedPreferences.Editor editor, String key, byte[] buf) {
        editor.putString(key, Base64Util.encode(buf, true));
    }

    /**
     * 按key,value成对保存字符串
     */
    public void set (String... pairs) {

        SharedPreferences.Editor editor = mPref.edit();
        // Keys and values alternate: set("a","1","b","2") stores a=1 and b=2; an odd count throws
        // at pairs[i+1] before apply, so nothing is stored.
        for (int i=0; i<pairs.length; i+=2) {
            editor.putString(pairs[i], pairs[i+1]);
        }
        editor.apply();
    }

    public void set (String key, boolean val) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean(key, val);
        editor.apply();
    }

    public void set (String key, byte[] buf) {
        SharedPreferences.Editor editor = mPref.edit();
        putBytes(editor, key, buf);
        editor.apply();
    }

    public void set (String key, int val) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putInt(key, val);
        editor.apply();
    }

    public void set (String key, float val) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putFloat(key, val);
        editor.apply();
    }

    public void set (String key, long val) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putLong(key, val);
        editor.apply();
    }

    public void set (String key, Set<String> val) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.remove(key);
        editor.putStringSet(key, val);
        editor.apply();
    }

    public Set<String> getStringSet(String key) {
        return mPref.getStringSet(key, null);
    }

    public Set<String> getStringSet(String key, Set<String> def) {
        return mPref.getStringSet(key, def);
    }

    public String get (String key) {
        return mPref.getString(key, null);
    }

    public String get (String key, String def) {
        return mPref.getString(key, def);
    }

    /**
     * Boxed result; a missing key gives false.
     */
    public Boolean getBoolean(String key) {
        return mPref.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return mPref.getBoolean(key, def);
    }

    /**
     * A missing key gives null; otherwise the stored Base64 string is decoded back to bytes.
     */
    public byte[] getBytes (String key) {
        String val = get(key);
        if (val == null) return null;
        return Base64Util.decode(val);
    }

    /**
     * A missing key gives -1, the same as a stored -1; the overloads with def let callers choose
     * another fallback.
     */
    public int getInt (String key) {
        return mPref.getInt(key, -1);
    }

    public int getInt (String key, int def) {
        return mPref.getInt(key, def);
    }

    public long getLong (String key) {
        return mPref.getLong(key, -1);
    }

    public long getLong (String key, long def) {
        return mPref.getLong(key, def);
    }

    public float getFloat (String key) {
        return mPref.getFloat(key, -1);
    }

    public float getFloat (String key, float def) {
        return mPref.getFloat(key, def);
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.remove(key);
        editor.apply();
    }
}
