/*
 * Thin wrapper over one Android SharedPreferences file opened from the ALib application context.
 * Each setter opens an editor, writes and calls apply, so the change is visible in memory at once
 * and reaches disk in the background. Getters pass straight through with a default, which is -1
 * for numbers and false for booleans when none is given. Two shared instances exist: def() for a
 * file named PREF_DEFAULT and sys() for the app's default preferences file.
 */
package me.xqs.alib.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

import me.jzn.alib.ALib;

public class Pref {

    /**
     * Each of these is created on the first call to def() or sys() and reused afterwards.
     */
    private static Pref DEFAULT;
    private static Pref SYTEM;

    private String mName;
    /**
     * Set by one of the two constructors and read by every getter and setter.
     */
    protected SharedPreferences mPref;

    /**
     * Used only by sys(); mName stays null, so getName returns null for that instance.
     */
    private Pref() {
        this.mPref = PreferenceManager.getDefaultSharedPreferences(ALib.app());
    }

    public Pref(String name) {
        super();
        this.mName = name;
        // MODE_PRIVATE limits the file to this app. The platform returns the same store for the
        // same name, so Pref objects on one name share data.
        this.mPref = ALib.app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public final static Pref def() {
        if (DEFAULT == null) {
            DEFAULT = new Pref("PREF_DEFAULT");
        }
        return DEFAULT;
    }

    /**
     * 系统默认的sp文件
     */
    public final static Pref sys() {
        if (SYTEM == null) {
            SYTEM = new Pref();
        }
        return SYTEM;
    }

    public String getName() {
        return mName;
    }

    /**
     * Removes every entry in this file at once.
     */
    public void clear() {
        SharedPreferences.Editor edit = this.mPref.edit();
        edit.clear();
        edit.apply();
    }

    /**
     * kvs alternates key and value and must have even length; all pairs go into one editor and are
     * applied together.
     */
    public void set(String... kvs) {
        SharedPreferences.Editor edit = this.mPref.edit();
        for (int i = 0; i < kvs.length; i += 2) {
            edit.putString(kvs[i], kvs[i + 1]);
        }
        edit.apply();
    }

    public void set(String key, boolean bool) {
        SharedPreferences.Editor edit = this.mPref.edit();
        edit.putBoolean(key, bool);
        edit.apply();
    }

    public void set(String key, int i) {
        SharedPreferences.Editor edit = this.mPref.edit();
        edit.putInt(key, i);
        edit.apply();
    }

    public void set(String key, float f) {
        SharedPreferences.Editor edit = this.mPref.edit();
        edit.putFloat(key, f);
        edit.apply();
    }

    public void set(String key, long l) {
        SharedPreferences.Editor edit = this.mPref.edit();
        edit.putLong(key, l);
        edit.apply();
    }

    /**
     * Replaces the whole set stored under key.
     */
    public void set(String key, Set<String> strSet) {
        SharedPreferences.Editor edit = this.mPref.edit();
        edit.remove(key);
        edit.putStringSet(key, strSet);
        edit.apply();
    }

    public Set<String> getStringSet(String key) {
        return mPref.getStringSet(key, null);
    }

    public Set<String> getStringSet(String key, Set<String> defValue) {
        return mPref.getStringSet(key, defValue);
    }

    public String get(String key) {
        return this.mPref.getString(key, null);
    }

    public String get(String key, String strdefValue) {
        return this.mPref.getString(key, strdefValue);
    }

    /**
     * Boxed result; an absent key gives false.
     */
    public Boolean getBoolean(String key) {
        return this.mPref.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean boolDefValue) {
        return this.mPref.getBoolean(key, boolDefValue);
    }

    /**
     * Gives -1 when absent, so a stored -1 and a missing key look the same.
     */
    public int getInt(String key) {
        return this.mPref.getInt(key, -1);
    }

    public int getInt(String key, int defInt) {
        return this.mPref.getInt(key, defInt);
    }

    public long getLong(String key) {
        return this.mPref.getLong(key, -1L);
    }

    public long getLong(String key, long defLong) {
        return this.mPref.getLong(key, defLong);
    }

    public float getFloat(String key) {
        return this.mPref.getFloat(key, -1.0F);
    }

    public float getFloat(String key, float defValue) {
        return this.mPref.getFloat(key, defValue);
    }

    public void remove(String key) {
        SharedPreferences.Editor edit = this.mPref.edit();
        edit.remove(key);
        edit.apply();
    }
}
