/*
 * Turns app beans into database beans for storage. A group collection is mapped one group at a
 * time, and each group's passwords go through toPass. toPass copies scalars, writes enums as their
 * names, and converts each nested array or map into a list of Db beans through a private helper.
 * These helpers turn a null or empty input into null, while toPassGroupList keeps an empty
 * collection as an empty list. toPass also stamps modifyTime with the current time.
 */
package com.peldefen.keybox.db.v2;

import com.peldefen.keybox.beans.Password;
import com.peldefen.keybox.beans.PasswordDowngrade;
import com.peldefen.keybox.beans.PasswordGroup;
import com.peldefen.keybox.beans.PasswordQA;
import com.peldefen.keybox.beans.SubPassword;
import com.peldefen.keybox.beans.ThirdPartPassword;
import com.peldefen.keybox.db.v2.beans.DbDownGrade;
import com.peldefen.keybox.db.v2.beans.DbExtras;
import com.peldefen.keybox.db.v2.beans.DbPwd;
import com.peldefen.keybox.db.v2.beans.DbPwdGroup;
import com.peldefen.keybox.db.v2.beans.DbQa;
import com.peldefen.keybox.db.v2.beans.DbSubPwd;
import com.peldefen.keybox.db.v2.beans.DbThirdPart;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.utils.EnumUtil;
import me.jzn.core.utils.ListUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ConverUtilToDb {
    private static final Logger log = LoggerFactory.getLogger(ConverUtilToDb.class);

    public static final List<DbPwdGroup> toPassGroupList(Collection<PasswordGroup> list) {
        // Null in gives null out, but an empty collection gives a new empty list rather than null,
        // unlike the private helpers below.
        if (list == null) return null;
        if (list.size() == 0) return new ArrayList<>(0);

        List<DbPwdGroup> l = new ArrayList<>(list.size());
        for (PasswordGroup pg : list) {
            DbPwdGroup dg = toPassGroup(pg);
            l.add(dg);
        }
        return l;
    }

    public static final DbPwdGroup toPassGroup(PasswordGroup group) {
        DbPwdGroup g = new DbPwdGroup();
        g.id = group.id;
        g.name = group.name;
        g.order = group.order;

        // A null password list leaves passwords unset on the DbPwdGroup.
        if (group.passwords != null) {
            List<DbPwd> list = new ArrayList<>(group.passwords.size());
            for (Password p : group.passwords) {
                DbPwd d = toPass(p);
                list.add(d);
            }
            g.passwords = list;
        }

        return g;
    }

    public static final DbPwd toPass(Password p) {
        DbPwd d = new DbPwd();
        d.setId(p.id);
        // Enums are stored by name through EnumUtil, and ConverUtilFromDb reverses this when
        // reading.
        d.setType(EnumUtil.nameOrNull(p.type));
        d.setGroupId(p.groupId);
        d.setName(p.name);
        d.setLogo(p.logo);
        d.setAccount(p.account);
        d.setBindPhone(p.bindPhone);
        d.setBindEmail(p.bindEmail);
        d.setBindIdCard(p.bindIdCard);
        d.setUrl(p.url);
        d.setAndroidPkg(p.androidPkg);
        d.setPassword(p.password);

        d.setPtnPwd(p.ptnPassword);
        d.setFpPwd(EnumUtil.nameOrNull(p.fpPassword));

        d.setMnemonics(toMnemonics(p.mnemonics));
        d.setPrivateKey(p.privateKey);
        d.setDownGrades(toDowngrades(p.downgrades));
        d.setQas(toQas(p.qas));
        d.setSubPasswords(toSubPwd(p.subPasswords));

        d.setThirdPartPasswords(toThirdPart(p.thirdPartPasswords));
        d.setImgs(arrToList(p.imgs));
        d.setFiles(arrToList(p.files));

        d.setExtras(toExtras(p.extras));

        d.setFavorite(p.favorite);
        d.setRemark(p.remark);
        d.setRefCnt(p.refCnt);
        d.setExpireTime(p.expireTime);
        d.setCreateTime(p.createTime);
        // modifyTime is set to now instead of copied, while createTime keeps the bean's value, so
        // converting an unchanged bean still moves modifyTime forward.
        d.setModifyTime(new Date());
        return d;
    }

    // 助记词以json数组字符串入库
    private static final String toMnemonics(String[] mnemonics) {
        // Mnemonics are serialised as a JSON array string: {"apple","river"} becomes
        // "[\"apple\",\"river\"]", the form ConverUtilFromDb parses back.
        if (mnemonics == null || mnemonics.length == 0) return null;
        try {
            // JSONArray's Object constructor throws JSONException only when its argument is not an
            // array, and a String[] is one.
            JSONArray ja = new JSONArray(mnemonics);
            return ja.toString();
        } catch (JSONException e) {
            throw new ShouldNotRunHereException(e);
        }
    }

    private static final List<DbDownGrade> toDowngrades(PasswordDowngrade[] passwordDowngrades) {
        if (passwordDowngrades == null || passwordDowngrades.length == 0) return null;

        // The list is presized to the array length and filled in index order, so element order
        // survives the round trip.
        List<DbDownGrade> list = new ArrayList<>(passwordDowngrades.length);

        for (int i = 0; i < passwordDowngrades.length; i++) {
            PasswordDowngrade d = passwordDowngrades[i];
            DbDownGrade dbPassDowngrade = new DbDownGrade();
            dbPassDowngrade.setCode(d.code);
            dbPassDowngrade.setTitle(d.title);
            dbPassDowngrade.setValue(d.value);
            list.add(dbPassDowngrade);
        }
        return list;
    }

    private static final List<DbQa> toQas(PasswordQA[] passwordQAs) {
        if (passwordQAs == null || passwordQAs.length == 0) return null;
        // Each PasswordQA becomes one DbQa at the same position, carrying only its question and
        // answer.
        List<DbQa> list = new ArrayList<>(passwordQAs.length);

        for (int i = 0; i < passwordQAs.length; i++) {
            PasswordQA d = passwordQAs[i];
            DbQa dbQa = new DbQa();
            dbQa.setQuestion(d.question);
            dbQa.setAnswer(d.answer);
            list.add(dbQa);
        }
        return list;
    }

    private static final List<DbSubPwd> toSubPwd(SubPassword[] subPasswords) {
        if (subPasswords == null || subPasswords.length == 0) return null;

        List<DbSubPwd> list = new ArrayList<>(subPasswords.length);
        for (int i = 0; i < subPasswords.length; i++) {
            SubPassword p = subPasswords[i];
            DbSubPwd subPwd = new DbSubPwd();
            subPwd.setName(p.name);
            subPwd.setPassword(p.password);
            list.add(subPwd);
        }
        return list;
    }

    private static final List<DbThirdPart> toThirdPart(ThirdPartPassword[] partPasswords) {
        if (partPasswords == null || partPasswords.length == 0) return null;

        List<DbThirdPart> list = new ArrayList<>(partPasswords.length);
        for (int i = 0; i < partPasswords.length; i++) {
            ThirdPartPassword p = partPasswords[i];
            DbThirdPart t = new DbThirdPart();
            t.setLogo(p.logo);
            // linkId goes in as is; ConverUtilFromDb unboxes it only when it is non-null.
            t.setLinkId(p.linkId);
            t.setAccount(p.account);
            t.setPassword(p.password);
            list.add(t);
        }
        return list;
    }

    private static final List<DbExtras> toExtras(LinkedHashMap<String, String> extras) {
        if (extras == null || extras.size() == 0) return null;

        List<DbExtras> list = new ArrayList<>(extras.size());
        // The entrySet of a LinkedHashMap iterates in insertion order, so the stored list keeps
        // the map's key order.
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            DbExtras de = new DbExtras();
            de.setKey(entry.getKey());
            de.setValue(entry.getValue());
            list.add(de);
        }

        return list;
    }

    private static final <T> List<T> arrToList(T[] arr) {
        // A null or empty array becomes null; otherwise ListUtil builds the list from the array.
        if (arr == null || arr.length == 0) return null;
        return ListUtil.newArrayList(arr);
    }
}
