package app.core;

import android.content.SharedPreferences;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Map;

import me.jzn.alib.ALib;
import prefs.PreferenceStore;

/** Received pref files (JSON of a SharedPreferences' getAll()) written back into pref stores. */
public abstract class PrefsHelper {

    /**
     * Puts every entry of json into store. A type hint (Long, Integer, Float, Boolean, String) fixes
     * the stored type of its key; without one the JSON value's own type decides, and an array is
     * stored as a string set.
     */
    public static void applyJson(JSONObject json, PreferenceStore store, Map<String, Class<?>> types) {
        SharedPreferences.Editor editor = store.preferences.edit();
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            Class<?> type = types == null ? null : types.get(key);
            if (value == null) {
                editor.remove(key);
            } else if (type == long.class || type == Long.class) {
                editor.putLong(key, ((Number) value).longValue());
            } else if (type == int.class || type == Integer.class) {
                editor.putInt(key, ((Number) value).intValue());
            } else if (type == float.class || type == Float.class) {
                editor.putFloat(key, ((Number) value).floatValue());
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float || value instanceof Double || value instanceof BigDecimal) {
                editor.putFloat(key, ((Number) value).floatValue());
            } else if (value instanceof JSONArray) {
                HashSet<String> set = new HashSet<>();
                for (Object o : (JSONArray) value) {
                    set.add(String.valueOf(o));
                }
                editor.putStringSet(key, set);
            } else {
                editor.putString(key, value.toString());
            }
        }
        editor.commit();
    }

    /** Logs (debug) every file under dir, each path without its first prefixLen characters. */
    public static void dumpTree(File dir, int prefixLen) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                dumpTree(file, prefixLen);
            } else {
                String path = file.getAbsolutePath();
                ALib.log().debug("{} ({} bytes)", path.length() > prefixLen ? path.substring(prefixLen) : path,
                        file.length());
            }
        }
    }
}
