/*
 * Converts the app's domain beans back into v1 database beans before they are written, mirroring
 * ConverFromDbV1. toPassGroup translates the group id and runs each password through toPass, which
 * copies plain fields and delegates nested parts to private helpers. The helpers strip the "_9_"
 * prefix from the pattern password, store an enum by its name, turn null arrays into empty ones
 * and keep only the first third-party password.
 */
package com.peldefen.keybox.db.v1;

import com.peldefen.keybox.beans.Password;
import com.peldefen.keybox.beans.PasswordGroup;
import com.peldefen.keybox.beans.PasswordQA;
import com.peldefen.keybox.beans.SubPassword;
import com.peldefen.keybox.beans.ThirdPartPassword;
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
class ConverToDbUtilV1 {

    /**
     * Only the id is carried over. No order value is written, unlike the read side, which rebuilds
     * the order from the id.
     */
    public static final DbPasswordGroup toPassGroup(PasswordGroup passwordGroup) {
        DbPasswordGroup ret = new DbPasswordGroup();
        ret.id = GroupIdUtilV1.toDbGroupId(passwordGroup.id);

        if (passwordGroup.passwords != null) {
            List<DbPassword> dbList = new ArrayList<>(passwordGroup.passwords.size());
            for (Password pass : passwordGroup.passwords) {
                // Each Password's groupId is set to the db group id before conversion, changing
                // the caller's bean, so DbPassword.groupId matches the group it is stored under.
                pass.groupId = ret.id;
                DbPassword dbPassword = toPass(pass);
                dbList.add(dbPassword);
            }
            ret.passwords = dbList;
        }

        return ret;
    }

    public static final DbPassword toPass(Password password) {
        DbPassword ret = new DbPassword();
        ret.id = password.id;
        ret.groupId = password.groupId;
        ret.name = password.name;
        ret.logo = password.logo;
        ret.account = password.account;
        ret.password = password.password;

        ret.ptnPassword = toPtnPass(password.ptnPassword);
        ret.fpPassword = enum2string(password.fpPassword);
        ret.qas = toQas(password.qas);
        ret.subPasswords = toSubPwd(password.subPasswords);
        ret.thirdPartPassword = toThirdPart(password.thirdPartPasswords);
        ret.favorite = password.favorite;
        ret.remark = password.remark;
        ret.createTime = password.createTime;
        ret.modifyTime = password.modifyTime;
        return ret;
    }

    /**
     * Removes one leading "_9_": "_9_abc" becomes "abc", while "abc" is unchanged. Empty input
     * gives null. This round-trips with ConverFromDbV1.toPtnPass.
     */
    private static final String toPtnPass(String src) {
        if (CommUtil.isEmpty(src)) {
            return null;
        }
        return src.startsWith("_9_") ? src.substring(3) : src;
    }

    /**
     * A null array gives an empty array, and a null element would throw NullPointerException.
     */
    private static final DbPasswordQA[] toQas(PasswordQA[] src) {
        if (src == null) {
            return new DbPasswordQA[0];
        }
        DbPasswordQA[] target = new DbPasswordQA[src.length];
        for (int i = 0; i < src.length; ++i) {
            PasswordQA qa = src[i];
            DbPasswordQA dbQa = new DbPasswordQA();
            dbQa.question = qa.question;
            dbQa.answer = qa.answer;
            target[i] = dbQa;
        }
        return target;
    }

    private static final DbSubPassword[] toSubPwd(SubPassword[] src) {
        if (src == null) {
            return new DbSubPassword[0];
        }
        DbSubPassword[] target = new DbSubPassword[src.length];
        for (int i = 0; i < src.length; ++i) {
            SubPassword subPwd = src[i];
            DbSubPassword dbSubPwd = new DbSubPassword();
            dbSubPwd.name = subPwd.name;
            dbSubPwd.password = subPwd.password;
            target[i] = dbSubPwd;
        }
        return target;
    }

    /**
     * The db bean holds a single entry, so only src[0] is written and any further elements are not
     * stored. A null or empty array gives null, which ConverFromDbV1 reads back as an empty array.
     */
    private static final DbThirdPartPassword toThirdPart(ThirdPartPassword[] src) {
        if (src == null || src.length == 0) {
            return null;
        }

        ThirdPartPassword thd = src[0];
        DbThirdPartPassword target = new DbThirdPartPassword();
        target.logo = thd.logo;
        target.linkId = thd.linkId;
        target.account = thd.account;
        target.password = thd.password;
        return target;
    }

    /**
     * The constant's name() is stored, which string2enum on the read side parses back with
     * Enum.valueOf.
     */
    private static final String enum2string(Enum enume) {
        return enume == null ? null : enume.name();
    }
}
