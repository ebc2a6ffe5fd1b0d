package com.peldefen.keybox.diagnose;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.keybox.db.DbManager;
import me.jzn.alib.ALib;
import me.jzn.alib.pref.Pref;
import me.jzn.core.utils.ByteUtil;
import me.jzn.core.utils.HashUtil;

/**
 * Small helpers of the diagnose reports.
 */
class DiagnoseHelper {
    /** Pref entries whose values are never shown, as in the app status diagnostics. */
    private static final List<String> SENSITIVE_KEYS = Arrays.asList("DEVICEKEY", "KEY_HASH", "ACC_HIST", "ACC");

    /** The mark a report line gives a check: ✔ passed, ❌ failed. */
    static String checkMark(boolean ok) {
        return ok ? "✔" : "❌";
    }

    static boolean isDbExist(String dbName) {
        return ALib.app().getDatabasePath(dbName).exists();
    }

    /**
     * Whether the database file dbName opens with key (a wrong key cannot read it). A missing file
     * is not created.
     */
    static boolean isKeyOk(String dbName, byte[] key) {
        DbManager db = new DbManager(dbName, key, 0);
        try {
            return db.isValid();
        } finally {
            db.close();
        }
    }

    /**
     * A key as the report shows it: the CRC32 of its bytes in hex, enough to tell keys apart
     * without writing the key itself.
     */
    static String toString(byte[] key) {
        if (key == null) {
            return "null";
        }
        return ByteUtil.toHex(HashUtil.hash(HashUtil.HashType.CRC32, key));
    }

    /** One pref entry; only booleans and numbers show their value, other values show as "--". */
    static String toPrefString(String key, Object value) {
        String valStr = String.valueOf(value);
        if (value != null && !(value instanceof Boolean || value instanceof Number)) {
            valStr = "--";
        }
        return key + ":" + valStr;
    }

    /** The entries of pref, framed by its name, leaving out the sensitive keys. */
    static List<String> decodePref(Pref pref) {
        List<String> list = new ArrayList<>();
        Map<String, ?> map = pref.getAll();
        if (map == null || map.size() == 0) {
            list.add(pref.getName() + " is empty!");
            return list;
        }
        list.add("======== " + pref.getName() + " ========");
        for (Map.Entry<String, ?> e : map.entrySet()) {
            if (SENSITIVE_KEYS.contains(e.getKey())) {
                continue;
            }
            list.add(toPrefString(e.getKey(), e.getValue()));
        }
        list.add("================");
        return list;
    }
}
