/*
 * Keeps debug settings in a preference store named debug: an optional locale string and a set of
 * cookie/route account entries.
 */
package me.xqs.framework.module.debug;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import me.xqs.alib.pref.Pref;

public class DebugPrefUtil
{
    private static Pref sPref = new Pref("debug");

    public static void removeLocale()
    {
        sPref.remove("locale");
    }

    public static String getLocale()
    {
        return sPref.get("locale");
    }

    public static void setLocale(String val)
    {
        sPref.set("locale", val);
    }

    public static void addAcc(String cookie, String route)
    {
        Set<String> accs = sPref.getStringSet("acc", new HashSet<String>(1));
        // Adds to a fresh copy rather than to the set returned by getStringSet, then writes the
        // copy back.
        accs = new HashSet<String>(accs);
        accs.add(cookie + "/" + route);
        sPref.set("acc", accs);
    }

    public static String getAcc()
    {
        Set<String> accs = sPref.getStringSet("acc", new HashSet<String>(1));
        // Returns null when no accounts are stored; otherwise it returns the entries joined by
        // newlines, in HashSet iteration order.
        return accs.size() == 0 ? null : TextUtils.join("\n", accs);
    }
}
