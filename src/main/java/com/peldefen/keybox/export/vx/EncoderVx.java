/*
 * Imports backups of a version the app does not recognise. BasicEncoder decrypts the container.
 * Each password object is then scanned for keys that are not String instance fields of ExPassword,
 * and those keys are copied as text into a "downgrades" array. Only after that does FastJsonUtil
 * bind the groups and files to the export model. Apps and autofill arrays are never read, and
 * export always throws. The set of plain field names is built once by reflection and kept in a
 * static field that all instances share.
 */
package com.peldefen.keybox.export.vx;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.peldefen.keybox.export.IVersionFormat;
import com.peldefen.keybox.export.exceptions.BadFormatException;
import com.peldefen.keybox.export.inner.BasicEncoder;
import com.peldefen.keybox.export.model.ExDatas;
import com.peldefen.keybox.export.model.ExFile;
import com.peldefen.keybox.export.model.ExPassword;
import com.peldefen.keybox.export.model.ExPasswordGroup;
import com.peldefen.keybox.export.util.FastJsonUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.InvalidKeyException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 未知版本: read only. Keys of a password that ExPassword does not hold as plain fields are kept
 * as {code, value} pairs in "downgrades".
 */
public class EncoderVx implements IVersionFormat {
    /**
     * Null until the first import, then filled once by getPlainFieldNames under the class lock.
     */
    private static Set<String> plainFieldNames;

    @Override
    public String getAccFromInput(InputStream input, byte[] key) throws InvalidKeyException, BadFormatException {
        return BasicEncoder.getAccFromInput(input, key);
    }

    @Override
    public ExDatas importAll(InputStream input, byte[] key) throws InvalidKeyException, BadFormatException {
        JSONObject root = BasicEncoder.importAll(input, key);
        JSONArray groups = root.getJSONArray("data");
        for (int i = 0, n = groups.size(); i < n; i++) {
            JSONArray passwords = groups.getJSONObject(i).getJSONArray("passwords");
            if (passwords == null || passwords.size() == 0) {
                continue;
            }
            for (int k = 0, pn = passwords.size(); k < pn; k++) {
                JSONObject ov = passwords.getJSONObject(k);
                JSONArray custom = new JSONArray();
                // Each key outside the plain-name set becomes one {code, value} entry, including
                // keys the model does not know. For example, if title is a String field of
                // ExPassword and pin is not, {"title":"a","pin":1234} yields downgrades
                // [{code:"pin",value:"1234"}].
                for (Map.Entry<String, Object> entry : ov.entrySet()) {
                    if (getPlainFieldNames().contains(entry.getKey())) {
                        continue;
                    }
                    JSONObject obj = new JSONObject();
                    obj.put("code", entry.getKey());
                    // String.valueOf turns numbers, booleans, nested JSON and null into text, so
                    // the string-only value can hold any of them.
                    obj.put("value", String.valueOf(entry.getValue()));
                    custom.add(obj);
                }
                if (custom.size() > 0) {
                    // Written back into the same JSON object so the FastJsonUtil conversion below
                    // picks it up. A password with only plain keys gets no "downgrades" key at
                    // all.
                    ov.put("downgrades", custom);
                }
            }
        }

        ExDatas data = new ExDatas();
        data.passwordGroups = FastJsonUtil.toArray(groups, ExPasswordGroup.class);
        JSONArray files = root.getJSONArray("files");
        if (files != null && files.size() > 0) {
            data.files = FastJsonUtil.toArray(files, ExFile.class);
        }
        return data;
    }

    @Override
    public void exportAll(OutputStream os, String account, byte[] upwd, ExDatas datas) {
        throw new UnsupportedOperationException("不能导出未知版本");
    }

    private static synchronized Set<String> getPlainFieldNames() {
        if (plainFieldNames == null) {
            Set<String> set = new HashSet<>();
            for (Field f : ExPassword.class.getDeclaredFields()) {
                // Only non-static String fields count, so the key of an int or list field of
                // ExPassword also ends up in downgrades.
                if (!Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) {
                    set.add(f.getName());
                }
            }
            plainFieldNames = set;
        }
        return plainFieldNames;
    }
}
