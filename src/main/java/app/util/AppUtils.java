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

    /**
     * The autofill data of the account (autofill_from and autofill_field rows) as a kind 20
     * ChoiceCallback: entries, one AutofillEntry per dataset id, and records, the apps (Attribute:
     * label = platform, hint = pkgId, value = label, remark = signHash) that some field points to.
     * groups stays null.
     */
    public static app.callback.ChoiceCallback loadAutofillDatasets(app.dao.DbSession dao) {
        // ORDER BY dataset_id keeps the fields of one dataset together
        List<com.peldefen.keybox.db.v2.autofill.beans.DbAutofillField> fields = dao.getAllOrderedFields();
        java.util.Set<Integer> fromIds = new java.util.HashSet<>();
        for (com.peldefen.keybox.db.v2.autofill.beans.DbAutofillField f : fields) {
            fromIds.add(f.fromId);
        }
        java.util.Map<Integer, com.peldefen.keybox.db.v2.autofill.beans.DbAutofillFrom> froms = new java.util.HashMap<>();
        java.util.Map<Integer, app.model.Attribute> apps = new java.util.LinkedHashMap<>();
        for (com.peldefen.keybox.db.v2.autofill.beans.DbAutofillFrom from : dao.getAllFrom(fromIds)) {
            froms.put(from.id, from);
            if (from.pkgId != null) {
                app.model.Attribute app = new app.model.Attribute();
                app.label = from.platform;
                app.hint = from.pkgId;
                app.value = from.label;
                app.remark = from.signHash;
                apps.put(from.id, app);
            }
        }
        java.util.ArrayList<autofill3.AutofillEntry> entries = new java.util.ArrayList<>();
        autofill3.AutofillEntry entry = null;
        String datasetId = null;
        for (com.peldefen.keybox.db.v2.autofill.beans.DbAutofillField f : fields) {
            if (entry == null || !TextUtils.equals(datasetId, f.datasetId)) {
                datasetId = f.datasetId;
                entry = new autofill3.AutofillEntry();
                entry.name = f.pageName;
                entry.hints = new java.util.ArrayList<>();
                entry.appInfo = apps.get(f.fromId);
                com.peldefen.keybox.db.v2.autofill.beans.DbAutofillFrom from = froms.get(f.fromId);
                if (entry.appInfo == null && from != null) {
                    entry.webDomain = from.webDomain;
                    entry.scheme = from.webScheme;
                }
                entries.add(entry);
            }
            entry.hints.add(new autofill3.AutofillHint(
                    com.peldefen.keybox.beans.enums.StdAutofillHint.valueOf(f.hint),
                    com.peldefen.keybox.beans.autofill.AutofillValueType.valueOf(f.valueType), f.value));
        }
        app.callback.ChoiceCallback result = new app.callback.ChoiceCallback(20);
        result.entries = entries;
        result.records = new java.util.ArrayList<>(apps.values());
        return result;
    }

    /**
     * Saves autofill entries: the from row of each app or web domain once (an app's from row gets
     * its sign hash when it had none), then one field row per hint under the entry's dataset id.
     * A hint already stored for that dataset is kept when ignoreSame, else its value is updated.
     */
    public static void saveAutofillDatasets(app.dao.DbSession dao, List entries, boolean ignoreSame) {
        java.util.Map<com.peldefen.keybox.db.v2.autofill.beans.DbAutofillFrom, Integer> fromIds = new java.util.HashMap<>();
        for (autofill3.AutofillEntry entry : (List<autofill3.AutofillEntry>) entries) {
            com.peldefen.keybox.db.v2.autofill.beans.DbAutofillFrom from = new com.peldefen.keybox.db.v2.autofill.beans.DbAutofillFrom();
            if (entry.appInfo != null) {
                from.platform = entry.appInfo.label;
                from.pkgId = entry.appInfo.hint;
                from.label = entry.appInfo.value;
                from.signHash = entry.appInfo.remark;
            } else {
                from.platform = "WEB";
                from.webDomain = entry.webDomain;
                from.webScheme = entry.scheme;
            }
            Integer fromId = fromIds.get(from);
            if (fromId == null) {
                com.peldefen.keybox.db.v2.autofill.beans.DbAutofillFrom saved;
                if ("WEB".equals(from.platform)) {
                    saved = dao.getWebFrom(from.webDomain);
                } else {
                    saved = dao.getAppFrom(from.platform, from.pkgId);
                    if (saved != null && saved.signHash == null && from.signHash != null) {
                        dao.updateAndroidSign(from.pkgId, from.signHash);
                    } else if (saved != null && from.signHash != null && !from.signHash.equals(saved.signHash)) {
                        getLogger().warn("应用SHA256签名不一致,忽略新的. {}:{}->{}", from.pkgId, saved.signHash, from.signHash);
                    }
                }
                fromId = saved != null ? saved.id : (int) dao.saveFrom(from);
                fromIds.put(from, fromId);
            }
            String datasetId = entry.computeFromId();
            List<String> stored = dao.existsHints(datasetId);
            for (autofill3.AutofillHint hint : entry.hints) {
                if (stored.contains(hint.hint.name())) {
                    if (!ignoreSame) {
                        dao.updateField(datasetId, hint.hint.name(), hint.valueType, hint.value);
                    }
                    continue;
                }
                com.peldefen.keybox.db.v2.autofill.beans.DbAutofillField field = new com.peldefen.keybox.db.v2.autofill.beans.DbAutofillField();
                field.fromId = fromId;
                field.datasetId = datasetId;
                field.pageName = entry.name;
                field.hint = hint.hint.name();
                field.valueType = hint.valueType.name();
                field.value = hint.value;
                dao.saveField(field);
            }
        }
    }

    /**
     * The search text with whitespace removed, flagged when it holds Chinese or a non-letter
     * character: such text is matched as a substring only, never as pinyin.
     */
    public static com.bumptech.glide.manager.SearchQuery analyzeSearchText(String text) {
        com.peldefen.lib.py.inner.pojo.InputItem item = com.peldefen.lib.py.PinyinMatchUtil.makeInputItem(text);
        return new com.bumptech.glide.manager.SearchQuery(item.getInput(), item.isContainsCn(), item.isContainSpliter());
    }

    /** Indexes in name of the search text found as a substring, or null. */
    public static int[] findCharIndexes(com.bumptech.glide.manager.SearchQuery search, String name) {
        return com.peldefen.lib.py.PinyinMatchUtil.matchContains(new com.peldefen.lib.py.inner.pojo.InputItem(search.text), name);
    }

    /** Indexes of the items (com.bumptech.glide.AppGlobals.tokenizeForPinyin of a name) whose full pinyin spells the search text, or null. */
    public static int[] matchPrefixIndexes(com.bumptech.glide.manager.SearchQuery search, List items) {
        return com.peldefen.lib.py.PinyinMatchUtil.matchQuanpin(new com.peldefen.lib.py.inner.pojo.InputItem(search.text), items);
    }

    /** Indexes of the items whose first letters spell the search text, or null. */
    public static int[] matchFirstLetterIndexes(com.bumptech.glide.manager.SearchQuery search, List items) {
        return com.peldefen.lib.py.PinyinMatchUtil.matchFirstChar(new com.peldefen.lib.py.inner.pojo.InputItem(search.text), items);
    }
}
