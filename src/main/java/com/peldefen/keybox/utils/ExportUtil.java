/*
 * Copies password groups field by field between the app's bean model and the Ex* model used for
 * import and export. Before an import is copied, the incoming list is cleaned in place: groups
 * with a null password list are removed, some empty strings become null, and third-party entries
 * that link to a missing password id or have neither link nor account are dropped. Enums travel as
 * strings through EnumUtil, and on import an unreadable enum string becomes null instead of
 * failing. Export copies straight across with no cleaning.
 */
package com.peldefen.keybox.utils;

import com.peldefen.keybox.beans.FpType;
import com.peldefen.keybox.beans.Logo;
import com.peldefen.keybox.beans.Password;
import com.peldefen.keybox.beans.PasswordGroup;
import com.peldefen.keybox.beans.PasswordQA;
import com.peldefen.keybox.beans.SubPassword;
import com.peldefen.keybox.beans.ThirdPartPassword;
import com.peldefen.keybox.export.model.ExPassword;
import com.peldefen.keybox.export.model.ExPasswordGroup;
import com.peldefen.keybox.export.model.ExPasswordQA;
import com.peldefen.keybox.export.model.ExSubPassword;
import com.peldefen.keybox.export.model.ExThirdPartPassword;
import com.peldefen.keybox.lib.util.KStrUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.xqs.core.utils.EnumUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExportUtil {
    private static final Logger log = LoggerFactory.getLogger(ExportUtil.class);

    /**
     * Returns one PasswordGroup for each group left after cleaning, in input order. Nested arrays
     * are rebuilt with the same length and indexes, and plain values are assigned unchanged.
     */
    public static List<PasswordGroup> convertToImport(List<ExPasswordGroup> exportGroups) {
        // Must run first: it mutates exportGroups itself, so the caller's list changes too. It
        // also ensures that every remaining group has a non-null passwords list.
        preProcessImport(exportGroups);

        List<PasswordGroup> groups = new ArrayList<>(exportGroups.size());

        for (ExPasswordGroup exportG : exportGroups) {
            PasswordGroup group = new PasswordGroup();
            groups.add(group);
            //组对象
            group.name = exportG.name;
            group.id = exportG.id;
            // After cleaning, only an empty list can fail this test. Such a group is still
            // returned, but its passwords field keeps the PasswordGroup default.
            if (exportG.passwords == null || exportG.passwords.size() <= 0)
                continue;
            group.passwords = new ArrayList<>(exportG.passwords.size());
            for (ExPassword exportWp : exportG.passwords) {
                Password wp = new Password();
                group.passwords.add(wp);
                //密码对象
                wp.id = exportWp.id;
                // groupId comes from the enclosing group, not from the password record, so each
                // password belongs to the group it was listed under.
                wp.groupId = exportG.id;
                // An unknown logo or fingerprint type imports as null instead of rejecting the
                // whole file.
                wp.logo = valueOfEnum(exportWp.logo, Logo.class);
                wp.name = exportWp.name;
                wp.account = exportWp.account;
                wp.password = exportWp.password;
                wp.ptnPassword = exportWp.ptnPassword;
                wp.fpPassword = valueOfEnum(exportWp.fpPassword, FpType.class);
                wp.favorite = exportWp.favorite;
                wp.remark = exportWp.remark;
                wp.createTime = exportWp.createTime;
                wp.modifyTime = exportWp.modifyTime;
                //qa
                if (exportWp.qas != null && exportWp.qas.length > 0) {
                    // Reached only for a non-empty array. A null or empty qas array leaves wp.qas
                    // unset rather than empty, and sub-passwords follow the same rule.
                    wp.qas = new PasswordQA[exportWp.qas.length];
                    for (int i = 0; i < exportWp.qas.length; i++) {
                        ExPasswordQA exportQa = exportWp.qas[i];
                        PasswordQA qa = new PasswordQA();
                        wp.qas[i] = qa;
                        qa.answer = exportQa.answer;
                        qa.question = exportQa.question;
                    }
                }

                //子密码
                if (exportWp.subPasswords != null && exportWp.subPasswords.length > 0) {
                    wp.subPasswords = new SubPassword[exportWp.subPasswords.length];
                    for (int i = 0; i < exportWp.subPasswords.length; i++) {
                        ExSubPassword exportSubPwd = exportWp.subPasswords[i];
                        SubPassword subPwd = new SubPassword();
                        wp.subPasswords[i] = subPwd;
                        subPwd.name = exportSubPwd.name;
                        subPwd.password = exportSubPwd.password;
                    }
                }

                //第三方密码:
                if (exportWp.thirdPartPassword != null) {
                    // preProcessImport has already removed dangling links and entries with neither
                    // link nor account, so any record reaching here is kept as is.
                    wp.thirdPartPassword = new ThirdPartPassword();
                    ExThirdPartPassword exportThirdPwd = exportWp.thirdPartPassword;
                    wp.thirdPartPassword.linkId = exportThirdPwd.linkId;
                    wp.thirdPartPassword.logo = valueOfEnum(exportThirdPwd.logo, Logo.class);
                    wp.thirdPartPassword.account = exportThirdPwd.account;
                    wp.thirdPartPassword.password = exportThirdPwd.password;
                }
            }
        }
        return groups;
    }

    public static List<ExPasswordGroup> convertToExport(List<PasswordGroup> groups) {
        //转成 导出对象
        List<ExPasswordGroup> exportGroups = new ArrayList<>(groups.size());

        // Groups with a null or empty password list are still exported, only without a passwords
        // field.
        for (PasswordGroup pwdGroup : groups) {
            ExPasswordGroup group = new ExPasswordGroup();
            exportGroups.add(group);
            //组对象
            group.name = pwdGroup.name;
            group.id = pwdGroup.id;
            if (pwdGroup.passwords == null || pwdGroup.passwords.size() <= 0)
                continue;
            group.passwords = new ArrayList<>(pwdGroup.passwords.size());
            for (Password wp : pwdGroup.passwords) {
                ExPassword exportWp = new ExPassword();
                group.passwords.add(exportWp);
                //密码对象
                exportWp.id = wp.id;
                // Enums are written as strings through EnumUtil.toString, which matches the
                // valueOfEnum parsing on import.
                exportWp.logo = EnumUtil.toString(wp.logo);
                exportWp.name = wp.name;
                exportWp.account = wp.account;
                exportWp.password = wp.password;
                exportWp.ptnPassword = wp.ptnPassword;
                exportWp.fpPassword = EnumUtil.toString(wp.fpPassword);
                exportWp.favorite = wp.favorite;
                exportWp.remark = wp.remark;
                exportWp.createTime = wp.createTime;
                exportWp.modifyTime = wp.modifyTime;
                //qa
                if (wp.qas != null && wp.qas.length > 0) {
                    exportWp.qas = new ExPasswordQA[wp.qas.length];
                    for (int i = 0; i < wp.qas.length; i++) {
                        PasswordQA qa = wp.qas[i];
                        ExPasswordQA exportQa = new ExPasswordQA();
                        exportWp.qas[i] = exportQa;
                        exportQa.answer = qa.answer;
                        exportQa.question = qa.question;
                    }
                }

                //子密码
                if (wp.subPasswords != null && wp.subPasswords.length > 0) {
                    exportWp.subPasswords = new ExSubPassword[wp.subPasswords.length];
                    for (int i = 0; i < wp.subPasswords.length; i++) {
                        SubPassword exportSubPwd = wp.subPasswords[i];
                        ExSubPassword subPwd = new ExSubPassword();
                        exportWp.subPasswords[i] = subPwd;
                        subPwd.name = exportSubPwd.name;
                        subPwd.password = exportSubPwd.password;
                    }
                }
                //第三方密码:
                if (wp.thirdPartPassword != null) {
                    exportWp.thirdPartPassword = new ExThirdPartPassword();
                    ThirdPartPassword thirdPwd = wp.thirdPartPassword;
                    exportWp.thirdPartPassword.linkId = thirdPwd.linkId;
                    exportWp.thirdPartPassword.logo = EnumUtil.toString(thirdPwd.logo);
                    exportWp.thirdPartPassword.account = thirdPwd.account;
                    exportWp.thirdPartPassword.password = thirdPwd.password;
                }
            }
        }
        return exportGroups;
    }

    /**
     * Catches any Throwable from EnumUtil.valueOf, logs it and returns null, so callers must
     * accept null for an unrecognised or missing name.
     */
    public static <T extends Enum> T valueOfEnum(String enumStr, Class<T> enumClz) {
        try {
            return EnumUtil.valueOf(enumStr, enumClz);
        } catch (Throwable e) {
            log.error("compat error", e);
            return null;
        }
    }

    /**
     * Runs in four passes whose order matters. The later passes iterate pwdGroup.passwords with no
     * null check, which holds only after the first pass has removed groups with null lists.
     */
    private static void preProcessImport(List<ExPasswordGroup> exportGroups) {
        //删除无效数据
        for (int i = 0; i < exportGroups.size(); i++) {
            // Stepping i back after remove keeps the index on the element that shifted into slot
            // i. Without it, the second of two adjacent null-list groups would be skipped and
            // survive.
            if (exportGroups.get(i).passwords == null) {
                exportGroups.remove(i);
                i--;
            }
        }

        //empty strings to null
        for (ExPasswordGroup pwdGroup : exportGroups) {
            // Only name, remark, qa answers and sub-password names are normalised. Account,
            // password and questions keep their empty strings.
            for (ExPassword pwd : pwdGroup.passwords) {
                pwd.name = KStrUtil.empty2Null(pwd.name);
                pwd.remark = KStrUtil.empty2Null(pwd.remark);
                if (pwd.qas != null)
                    for (ExPasswordQA qa : pwd.qas) {
                        qa.answer = KStrUtil.empty2Null(qa.answer);
                    }
                if (pwd.subPasswords != null)
                    for (ExSubPassword sub : pwd.subPasswords) {
                        sub.name = KStrUtil.empty2Null(sub.name);
                    }
            }
        }

        //get ids
        Set<Integer> ids = new HashSet<>();
        // Ids from every group are collected before any link is checked, so a link may point at a
        // password in another group. Example: with ids {3, 7}, a link to 7 survives and a link to
        // 9 is dropped.
        for (ExPasswordGroup pwdGroup : exportGroups) {
            for (ExPassword pwd : pwdGroup.passwords) {
                ids.add(pwd.id);
            }
        }

        for (ExPasswordGroup pwdGroup : exportGroups) {
            for (ExPassword pwd : pwdGroup.passwords) {
                if (pwd.thirdPartPassword != null) {
                    Integer linkId = pwd.thirdPartPassword.linkId;
                    // An entry with a valid link is kept even when its account is null. An entry
                    // with a null linkId survives only if it has its own account.
                    if (linkId != null) {
                        if (!ids.contains(pwd.thirdPartPassword.linkId)) {
                            //remove invalid thirdPartPassword link
                            log.warn("导入脏数据，错误的第三方关联密码:" + linkId);
                            pwd.thirdPartPassword = null;
                        }
                    } else if (pwd.thirdPartPassword.account == null) {
                        //neither a link nor an own account
                        pwd.thirdPartPassword = null;
                    }
                }
            }
        }
    }

}
