/*
 * Adapts v1 data on import to the current model, reversing the mappings that CompatExportUtil
 * applies on export. One step works on the raw JSON array before it is bound to ExPasswordGroup;
 * the others edit bound groups and passwords in place.
 */
package com.peldefen.keybox.export.v1;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.peldefen.keybox.export.model.ExPassword;
import com.peldefen.keybox.export.model.ExPasswordGroup;

import java.util.List;

/**
 * v1版本兼容处理
 */
class CompatImportUtil {

    /**
     * 策略：小于10000的分组，>=8的变成10000，其余的加1
     */
    static final List<ExPasswordGroup> addGroupIdWhenImport(final List<ExPasswordGroup> passwords) {
        for (int i = 0; i < passwords.size(); i++) {
            ExPasswordGroup pg = passwords.get(i);
            // Ids of 10000 and above are untouched. Below that, 8 or more maps to the other group
            // and the rest shift up: 0 becomes 1, 7 becomes 8, and 8 becomes 10000.
            if (pg.id < EncoderV1.LEGACY_OTHER_ID) {
                //策略：新版的其他并没有使用原来的0-8，而排在了最后来的
                if (pg.id >= EncoderV1.LEGACY_GROUP_CNT - 1) {
                    pg.id = EncoderV1.LEGACY_OTHER_ID;
                } else {
                    pg.id = pg.id + 1;
                }
            }
            if (pg.order == null) {
                // A missing order falls back to the id after remapping, for example 10000 for a
                // former 8.
                pg.order = pg.id;
            }
        }
        return passwords;
    }

    /**
     * 策略：把单个的thirdPartPassword转成只有一个元素的thirdPartPasswords数组
     */
    static final void makeThirdPartPassArrWhenImport(final JSONArray groups) {
        for (int i = 0, l2 = groups.size(); i < l2; i++) {
            JSONObject o = groups.getJSONObject(i);
            JSONArray arr = o.getJSONArray("passwords");
            if (arr == null || arr.size() == 0) {
                continue;
            }

            for (int j = 0, l3 = arr.size(); j < l3; j++) {
                JSONObject jo = arr.getJSONObject(j);
                JSONObject thirdPobj = jo.getJSONObject("thirdPartPassword");
                if (thirdPobj == null) {
                    continue;
                }

                // This is done on the JSON so that binding sees the field under its current name;
                // any existing thirdPartPasswords entry is replaced by the one-element array.
                jo.remove("thirdPartPassword");
                JSONArray jsonobjArr = new JSONArray(1);
                jsonobjArr.add(thirdPobj);
                jo.put("thirdPartPasswords", jsonobjArr);
            }
        }
    }

    /**
     * 没有前缀的ptnPassword加上"_9_"前缀
     * <p>
     * 旧版本不识别前缀，则这样处理之后就可以兼容旧版本了
     */
    static final void makePtnPassPrefixWhenImport(final List<ExPasswordGroup> passwords) {
        for (int i = 0; i < passwords.size(); i++) {
            ExPasswordGroup pg = passwords.get(i);
            //理论这里是不会为0的，容错
            if (pg.passwords == null || pg.passwords.length == 0) {
                continue;
            }
            for (ExPassword password : pg.passwords) {
                String ptnPassword = password.ptnPassword;
                //为空不用处理
                if (ptnPassword == null || ptnPassword.length() <= 0) {
                    continue;
                }
                //原本就有前缀，则不处理
                if (ptnPassword.startsWith("_")) {
                    continue;
                }
                // "abc" becomes "_9_abc", which export strips back to "abc"; empty, null and
                // already prefixed values are left as they are.
                password.ptnPassword = "_9_" + ptnPassword;
            }
        }
    }
}
