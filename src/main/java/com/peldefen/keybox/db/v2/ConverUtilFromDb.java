/*
 * Turns database beans into app beans. A group is copied field by field, and each of its DbPwd
 * entries goes through toPass. toPass copies scalars directly, reads enum names back through
 * EnumUtil, and hands each nested list to a private helper that builds an array or a map. All
 * these helpers turn a null or empty list into null, so an empty collection and a missing one read
 * back alike. ConverUtilToDb writes the same shapes in the other direction.
 */
package com.peldefen.keybox.db.v2;

import com.peldefen.keybox.beans.Password;
import com.peldefen.keybox.beans.PasswordDowngrade;
import com.peldefen.keybox.beans.PasswordGroup;
import com.peldefen.keybox.beans.PasswordQA;
import com.peldefen.keybox.beans.SubPassword;
import com.peldefen.keybox.beans.ThirdPartPassword;
import com.peldefen.keybox.beans.enums.FpType;
import com.peldefen.keybox.beans.enums.PasswordType;
import com.peldefen.keybox.db.v2.beans.DbDownGrade;
import com.peldefen.keybox.db.v2.beans.DbExtras;
import com.peldefen.keybox.db.v2.beans.DbPwd;
import com.peldefen.keybox.db.v2.beans.DbPwdGroup;
import com.peldefen.keybox.db.v2.beans.DbQa;
import com.peldefen.keybox.db.v2.beans.DbSubPwd;
import com.peldefen.keybox.db.v2.beans.DbThirdPart;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.utils.EnumUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ConverUtilFromDb {
    private static final Logger log = LoggerFactory.getLogger(ConverUtilFromDb.class);

    public static final PasswordGroup toPassGroup(DbPwdGroup group) {
        PasswordGroup passGroup = new PasswordGroup();
        passGroup.id = group.id;
        passGroup.name = group.name;
        passGroup.order = group.order;

        // A null password list stays null on the result instead of becoming an empty list.
        if (group.passwords != null) {
            List<Password> list = new ArrayList<>(group.passwords.size());
            for (DbPwd db : group.passwords) {
                Password pass = toPass(db);
                list.add(pass);
            }
            passGroup.passwords = list;
        }

        return passGroup;
    }

    /**
     * Unlike ConverUtilToDb.toPass, modifyTime is copied as stored rather than reset to the
     * current time.
     */
    public static final Password toPass(DbPwd db) {
        Password p = new Password();
        p.id = db.getId();
        // type and fpPwd are stored as enum names and are looked up again here through EnumUtil.
        p.type = EnumUtil.valueOrNull(db.getType(), PasswordType.class);
        p.groupId = db.getGroupId();
        p.name = db.getName();
        p.logo = db.getLogo();
        p.account = db.getAccount();
        p.bindPhone = db.getBindPhone();
        p.bindEmail = db.getBindEmail();
        p.bindIdCard = db.getBindIdCard();
        p.url = db.getUrl();
        p.androidPkg = db.getAndroidPkg();
        p.password = db.getPassword();

        p.ptnPassword = db.getPtnPwd();
        p.fpPassword = EnumUtil.valueOrNull(db.getFpPwd(), FpType.class);

        p.mnemonics = toMnemonics(db.getMnemonics());
        p.privateKey = db.getPrivateKey();
        p.downgrades = toDowngrade(db.getDownGrades());
        p.qas = toQas(db.getQas());
        p.subPasswords = toSubPwd(db.getSubPasswords());

        p.thirdPartPasswords = toThirdPart(db.getThirdPartPasswords());
        p.imgs = list2Array(db.getImgs());
        p.files = list2Array(db.getFiles());

        p.extras = toExtras(db.getExtras());

        p.favorite = db.isFavorite();
        p.remark = db.getRemark();
        p.refCnt = db.getRefCnt();
        p.expireTime = db.getExpireTime();
        p.createTime = db.getCreateTime();
        p.modifyTime = db.getModifyTime();
        return p;
    }

    private static final String[] list2Array(List<String> list) {
        if (list == null || list.size() == 0) return null;

        // toArray with an array presized to the list fills that array and returns it.
        return list.toArray(new String[list.size()]);
    }

    // 助记词在库中保存为json数组字符串
    private static final String[] toMnemonics(String value) {
        // Mnemonics are stored as a JSON array string: "[\"apple\",\"river\"]" becomes
        // {"apple","river"}. Text that does not parse throws ShouldNotRunHereException wrapping
        // the JSONException.
        if (value == null || value.length() == 0) return null;
        try {
            JSONArray ja = new JSONArray(value);
            String[] arr = new String[ja.length()];
            // Indexes run from 0 to length-1, so the array keeps the JSON element order.
            for (int i = 0; i < ja.length(); i++) {
                arr[i] = ja.getString(i);
            }
            return arr;
        } catch (JSONException e) {
            throw new ShouldNotRunHereException(e);
        }
    }

    private static final PasswordDowngrade[] toDowngrade(List<DbDownGrade> list) {
        if (list == null || list.size() == 0) return null;

        // Each element becomes a new PasswordDowngrade at the same index, so list order is kept.
        PasswordDowngrade[] arr = new PasswordDowngrade[list.size()];
        for (int i = 0; i < list.size(); i++) {
            DbDownGrade passDowngrade = list.get(i);
            PasswordDowngrade passDowngrade1 = new PasswordDowngrade();
            passDowngrade1.code = passDowngrade.getCode();
            passDowngrade1.title = passDowngrade.getTitle();
            passDowngrade1.value = passDowngrade.getValue();
            arr[i] = passDowngrade1;
        }

        return arr;
    }

    private static final PasswordQA[] toQas(List<DbQa> list) {
        if (list == null || list.size() == 0) return null;

        // Each DbQa yields one PasswordQA with only its question and answer.
        PasswordQA[] arr = new PasswordQA[list.size()];
        for (int i = 0; i < list.size(); i++) {
            DbQa qa = list.get(i);
            PasswordQA passwordQA = new PasswordQA();
            passwordQA.question = qa.getQuestion();
            passwordQA.answer = qa.getAnswer();
            arr[i] = passwordQA;
        }

        return arr;
    }

    private static final SubPassword[] toSubPwd(List<DbSubPwd> list) {
        if (list == null || list.size() == 0) return null;


        SubPassword[] arr = new SubPassword[list.size()];
        for (int i = 0; i < list.size(); i++) {
            DbSubPwd subPwd = list.get(i);
            SubPassword password = new SubPassword();
            password.name = subPwd.getName();
            password.password = subPwd.getPassword();
            arr[i] = password;
        }

        return arr;
    }

    private static final ThirdPartPassword[] toThirdPart(List<DbThirdPart> list) {
        if (list == null || list.size() == 0) return null;

        // Only logo, linkId, account and password are carried over for each third-party entry.
        ThirdPartPassword[] arr = new ThirdPartPassword[list.size()];
        for (int i = 0; i < list.size(); i++) {
            DbThirdPart ts = list.get(i);
            ThirdPartPassword password = new ThirdPartPassword();
            password.logo = ts.getLogo();
            // linkId is unboxed through intValue only when present, so a missing link stays null
            // instead of throwing a NullPointerException.
            password.linkId = ts.getLinkId() == null ? null : ts.getLinkId().intValue();
            password.account = ts.getAccount();
            password.password = ts.getPassword();
            arr[i] = password;
        }

        return arr;
    }

    private static final LinkedHashMap toExtras(List<DbExtras> list) {
        if (list == null || list.size() == 0) return null;

        // The LinkedHashMap keeps the stored list order. When a key repeats, the later value wins
        // but the entry stays in its first position.
        LinkedHashMap<String, String> map = new LinkedHashMap<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            DbExtras ts = list.get(i);
            map.put(ts.getKey(), ts.getValue());
        }
        return map;
    }
}
