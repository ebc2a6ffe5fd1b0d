/*
 * Reads an older backup layout and refuses to write it. read decrypts the stream into JSON through
 * BackupCodec and walks every password of every group. Each field that is not a String field of
 * ExPassword is copied into a "downgrades" list of code/value pairs. The groups and optional files
 * are then converted into an ExDatas. The set of String field names is found once by reflection
 * and kept in a static shared by all instances.
 */
package export.legacy;

import app.backup3.BackupCodec;
import app.data3.ExportFormat;
import app.util.AppUtils;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.peldefen.keybox.export.model.ExDatas;
import com.peldefen.keybox.export.model.ExFile;
import com.peldefen.keybox.export.model.ExPassword;
import com.peldefen.keybox.export.model.ExPasswordGroup;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.InvalidKeyException;
import java.util.HashSet;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import me.jzn.core.exceptions.ShouldNotRunHereException;

/**
 * 旧版密码数据，只支持读取
 */
public final class LegacyPasswordFormat implements ExportFormat {
    public static final Logger log = LoggerFactory.getLogger(LegacyPasswordFormat.class);
    /**
     * Filled lazily on the first password entry read and reused afterwards; null means it has not
     * been computed yet.
     */
    public static HashSet plainFieldNames;

    @Override
    public void write(OutputStream os, String expr, byte[] iv, ExDatas datas) {
        throw new ShouldNotRunHereException("不能导出未知版本");
    }

    @Override
    public String decrypt(InputStream is, byte[] iv) throws InvalidKeyException {
        return BackupCodec.readAccount(is, iv);
    }

    @Override
    public ExDatas read(InputStream is, byte[] iv) {
        JSONObject root = BackupCodec.readBackup(is, iv);
        JSONArray groups = root.getJSONArray("data");
        int size = groups.size();
        for (int i = 0; i < size; i++) {
            JSONObject ok = groups.getJSONObject(i);
            JSONArray passwords = ok.getJSONArray("passwords");
            // A group whose passwords key is absent or empty is left as it is.
            if (passwords == null || passwords.size() == 0) {
                continue;
            }

            int psize = passwords.size();
            for (int k = 0; k < psize; k++) {
                JSONObject ov = passwords.getJSONObject(k);
                JSONArray custom = new JSONArray();
                for (Map.Entry<String, Object> entry : ov.entrySet()) {
                    String key = entry.getKey();
                    Object val = entry.getValue();
                    if (plainFieldNames == null) {
                        HashSet set = new HashSet();
                        //找出所有标识类型的属性名
                        for (Field f : ExPassword.class.getDeclaredFields()) {
                            // Only instance fields typed String are collected; static fields,
                            // primitive fields and fields of any other type stay out of the set,
                            // so their JSON values end up in downgrades.
                            if (Modifier.isStatic(f.getModifiers())) {
                                continue;
                            }
                            Class type = f.getType();
                            if (type.isPrimitive()) {
                                continue;
                            }
                            if (type == String.class) {
                                set.add(f.getName());
                            }
                        }
                        plainFieldNames = set;
                    }

                    // A key naming a String field stays on the object as it is; any other key
                    // becomes a pair, so a hypothetical pin of 1234 that is not a String field
                    // becomes {code: pin, value: "1234"}. A null value becomes the text "null".
                    if (plainFieldNames.contains(key)) {
                        continue;
                    }

                    JSONObject obj = new JSONObject();
                    obj.put("code", key);
                    obj.put("value", String.valueOf(val));
                    custom.add(obj);
                }
                // The put comes after the entry loop so the entry set is not changed while it is
                // iterated; an object with nothing extra gets no downgrades key.
                if (custom.size() > 0) {
                    ov.put("downgrades", custom);
                }
            }
        }

        JSONArray files = root.getJSONArray("files");
        ExDatas exData = new ExDatas();
        // groups is the same array whose password objects were edited above, so the downgrades
        // lists are part of the data being converted.
        exData.passwordGroups = (ExPasswordGroup[]) AppUtils.toTypedArray(groups, ExPasswordGroup.class);
        // When the files array is absent or empty, exData.files is left unset.
        if (files != null && files.size() > 0) {
            exData.files = (ExFile[]) AppUtils.toTypedArray(files, ExFile.class);
        }
        return exData;
    }

}
