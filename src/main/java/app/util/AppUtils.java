package app.util;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson2.JSONArray;

import java.lang.reflect.Method;
import java.util.List;

import me.jzn.alib.ALib;

import org.slf4j.Logger;

/**
 * App-wide helpers: the application context and log, and ROM detection. The context is the
 * one ALib was set up with in the Application.
 */
public final class AppUtils {
    /** The application context (ALib's); read after Application.onCreate. */
    public static Context appContext = ALib.app();
    public static Context context = appContext;
    public static Application app = ALib.app();

    /** ROM type once detected: 1 MIUI, 2 Flyme, 3 other; null until then. */
    public static Integer phoneType;
    /** The picture selector's own preferences, opened on first use. */
    public static SharedPreferences sharedPrefs;

    private AppUtils() {
    }

    /** Puts text on the clipboard as plain text, under label. */
    public static void copyToClipboard(String label, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }

    /** The account's own folder under files/USERS; \ / - * ? < > . in the name become _. */
    public static java.io.File getUserFilesDir(me.jzn.core.beans.Acc account) {
        String name = account.value.replaceAll("[\\\\/\\-*?<>.]", "_");
        return new java.io.File(appContext.getFilesDir(), "USERS/" + name);
    }

    public static Logger getAppLogger() {
        return ALib.log();
    }

    public static Logger getLogger() {
        return ALib.log();
    }

    public static Logger logger() {
        return ALib.log();
    }

    /**
     * In the layout editor no Application runs: the view's context then stands in as the app
     * context, so views that read it can draw.
     */
    public static void initIfEditMode(View view) {
        if (view.isInEditMode() && appContext == null) {
            appContext = view.getContext();
            context = appContext;
        }
    }

    /** The elements of a JSON array read as type, in an array of that type. */
    public static Object[] toTypedArray(JSONArray array, Class<?> type) {
        List<?> list = array.toJavaList(type);
        Object[] out = (Object[]) java.lang.reflect.Array.newInstance(type, list.size());
        return list.toArray(out);
    }

    /** Reads "12", "12.5" or " 7 " as a whole number; 0 for null or anything else. */
    public static int parseIntSafe(Object o) {
        if (o == null) {
            return 0;
        }
        try {
            String s = o.toString().trim();
            if (s.contains(".")) {
                return Integer.parseInt(s.substring(0, s.lastIndexOf('.')));
            }
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    /** The MIUI version code (system property ro.miui.ui.version.code); null off MIUI. */
    public static String getMiuiVersionCode() {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            Method get = props.getMethod("get", String.class);
            String v = (String) get.invoke(null, "ro.miui.ui.version.code");
            return TextUtils.isEmpty(v) ? null : v;
        } catch (Exception e) {
            return null;
        }
    }

    /** The Flyme major version read from the build's display id; 0 off Flyme. */
    public static int getFlymeVersion() {
        String display = Build.DISPLAY;
        if (display == null || !display.contains("Flyme")) {
            return 0;
        }
        String digits = display.replace("Flyme", "").replace("OS", "").replace(" ", "");
        return digits.isEmpty() ? 0 : parseIntSafe(digits.substring(0, 1));
    }

    /**
     * Looks name up in the reward list: rows of name (a masked name, '*' stands for any one
     * character) and money in yuan. Returns the money of the one matching row in cents, 0 when
     * no row matches; more than one matching row can't be told apart and throws.
     */
    public static int countMatches(String name, com.opencsv.CSVReader reader) throws app.storage.DbException {
        int matches = 0;
        int money = 0;
        for (String[] row : reader) {
            String pattern = row.length > 1 ? row[0].trim() : null;
            if (pattern == null || pattern.length() != name.length()) {
                continue;
            }
            boolean equal = true;
            for (int i = 0; i < pattern.length() && equal; i++) {
                char ch = pattern.charAt(i);
                equal = ch == '*' || ch == name.charAt(i);
            }
            if (equal) {
                if (++matches > 1) {
                    throw new app.storage.DbException(1, "名字重复了");
                }
                money = new java.math.BigDecimal(row[1].trim()).multiply(new java.math.BigDecimal(100)).intValue();
            }
        }
        return money;
    }

    /** Zips every file under dir into zip, named by its path relative to dir. */
    public static void zipFolder(java.io.File dir, java.io.File zip) throws java.io.IOException {
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zip))) {
            zipFiles(dir, "", out);
        }
    }

    private static void zipFiles(java.io.File file, String name, java.util.zip.ZipOutputStream out) throws java.io.IOException {
        if (file.isDirectory()) {
            for (java.io.File child : file.listFiles()) {
                zipFiles(child, name + child.getName() + (child.isDirectory() ? "/" : ""), out);
            }
        } else {
            out.putNextEntry(new java.util.zip.ZipEntry(name));
            out.write(me.jzn.core.utils.FileUtil.readAll(file));
            out.closeEntry();
        }
    }
}
