/*
 * Converts the v1 database beans read from storage into the app's domain beans. toPassGroup maps a
 * group and passes each of its passwords through toPass. toPass copies the plain fields and hands
 * nested parts to private helpers. These helpers turn null arrays into empty ones, make sure the
 * pattern password carries a "_9_" prefix, wrap the single stored third-party entry in an array
 * and parse the fingerprint type name into an FpType. ConverToDbUtilV1 does the reverse mapping.
 */
package com.peldefen.keybox.db.v1;

import com.peldefen.keybox.beans.Password;
import com.peldefen.keybox.beans.PasswordGroup;
import com.peldefen.keybox.beans.PasswordQA;
import com.peldefen.keybox.beans.SubPassword;
import com.peldefen.keybox.beans.ThirdPartPassword;
import com.peldefen.keybox.beans.enums.FpType;
import com.peldefen.keybox.db.v1.beans.DbPassword;
import com.peldefen.keybox.db.v1.beans.DbPasswordGroup;
import com.peldefen.keybox.db.v1.beans.DbPasswordQA;
import com.peldefen.keybox.db.v1.beans.DbSubPassword;
import com.peldefen.keybox.db.v1.beans.DbThirdPartPassword;
import com.peldefen.keybox.db.v1.inner.util.GroupIdUtilV1;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;
import me.jzn.core.utils.CommUtil;

/**
 * 密码等bean转换类
 * 
 */
@Slf4j
class ConverFromDbV1 {

    /**
     * The db id is translated by GroupIdUtilV1, and the translated id is reused as the order, so
     * groups sort by their converted id.
     */
    public static final PasswordGroup toPassGroup(DbPasswordGroup dbPasswordGroup) {
        PasswordGroup ret = new PasswordGroup();
        ret.id = GroupIdUtilV1.toGroupId(dbPasswordGroup.id);
        ret.order = ret.id;

        // A null password list is not replaced, so ret.passwords keeps whatever value a new
        // PasswordGroup starts with.
        if (dbPasswordGroup.passwords != null) {
            List<Password> entityList = new ArrayList<>(dbPasswordGroup.passwords.size());
            for (DbPassword dbPassword : dbPasswordGroup.passwords) {
                // The input DbPassword's groupId is overwritten with the converted group id before
                // conversion, so each resulting Password carries the domain id; this changes the
                // caller's bean.
                dbPassword.groupId = ret.id;
                Password entity = toPass(dbPassword);
                entityList.add(entity);
            }
            ret.passwords = entityList;
        }

        return ret;
    }

    public static final Password toPass(DbPassword dbPassword) {
        Password ret = new Password();
        ret.id = dbPassword.id;
        ret.groupId = dbPassword.groupId;
        ret.name = dbPassword.name;
        ret.logo = dbPassword.logo;
        ret.account = dbPassword.account;
        ret.password = dbPassword.password;

        ret.ptnPassword = toPtnPass(dbPassword.ptnPassword);
        ret.fpPassword = string2enum(dbPassword.fpPassword, FpType.class);
        ret.qas = toQas(dbPassword.qas);
        ret.subPasswords = toSubPwd(dbPassword.subPasswords);
        ret.thirdPartPasswords = toThirdPart(dbPassword.thirdPartPassword);
        ret.favorite = dbPassword.favorite;
        ret.remark = dbPassword.remark;
        ret.createTime = dbPassword.createTime;
        ret.modifyTime = dbPassword.modifyTime;
        return ret;
    }

    /**
     * Null or empty input, as judged by CommUtil.isEmpty, gives null. Otherwise the result has
     * exactly one leading "_9_": "abc" becomes "_9_abc", and "_9_abc" stays as is.
     * ConverToDbUtilV1.toPtnPass strips the prefix again.
     */
    private static final String toPtnPass(String src) {
        if (CommUtil.isEmpty(src)) {
            return null;
        }
        return src.startsWith("_9_") ? src : "_9_" + src;
    }

    /**
     * A null array gives an empty array, never null. Each element is read directly, so a null
     * element throws NullPointerException.
     */
    private static final PasswordQA[] toQas(DbPasswordQA[] src) {
        if (src == null) {
            return new PasswordQA[0];
        }
        PasswordQA[] target = new PasswordQA[src.length];
        for (int i = 0; i < src.length; ++i) {
            DbPasswordQA dbQa = src[i];
            PasswordQA qa = new PasswordQA();
            qa.question = dbQa.question;
            qa.answer = dbQa.answer;
            target[i] = qa;
        }
        return target;
    }

    private static final SubPassword[] toSubPwd(DbSubPassword[] src) {
        if (src == null) {
            return new SubPassword[0];
        }
        SubPassword[] target = new SubPassword[src.length];
        for (int i = 0; i < src.length; ++i) {
            DbSubPassword dbSub = src[i];
            SubPassword sub = new SubPassword();
            sub.name = dbSub.name;
            sub.password = dbSub.password;
            target[i] = sub;
        }
        return target;
    }

    /**
     * The db bean holds at most one third-party password. It is wrapped in a one-element array,
     * and null gives an empty array.
     */
    private static final ThirdPartPassword[] toThirdPart(DbThirdPartPassword src) {
        if (src == null) {
            return new ThirdPartPassword[0];
        }

        ThirdPartPassword target = new ThirdPartPassword();
        target.logo = src.logo;
        target.linkId = src.linkId;
        target.account = src.account;
        target.password = src.password;
        return new ThirdPartPassword[]{target};
    }

    /**
     * A null or empty name gives null. A name that matches no constant of clz is logged as a
     * warning and also yields null, so one bad stored value does not abort the whole conversion;
     * for example "X" with no such FpType constant gives null.
     */
    private static final <E extends Enum> E string2enum(String name, Class<E> clz) {
        if (name == null || name.length() == 0) {
            return null;
        }

        try {
            return (E) Enum.valueOf(clz, name);
        } catch (IllegalArgumentException e) {
            log.warn("枚举转换错误", e);
            return null;
        }
    }
}
