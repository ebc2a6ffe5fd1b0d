/*
 * Rewrites password groups in place so that data from the current app can be read by older readers
 * of the v1 format. Each method walks the same mutable list and changes group ids, password fields
 * or array contents on the objects it holds. EncoderV1 calls them in sequence on a list built from
 * ExDatas.passwordGroups before writing. Groups whose passwords array is null are skipped by every
 * per-password method.
 */
package com.peldefen.keybox.export.v1;

import com.peldefen.keybox.export.model.ExPassword;
import com.peldefen.keybox.export.model.ExPasswordGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import me.jzn.core.utils.ClzUtil;
import me.jzn.core.utils.EqUtil;

/**
 * v1版本兼容性到处
 */
class CompatExportUtil {

    /**
     * 针对export命令
     * 策略：如果（原分组>=9且不是10000） 则放到其他（10000）
     * 小于10000的分组id减1
     */
    public static List<ExPasswordGroup> makeUnkownGroupToOtherAndAjustGroupIdWhenExport(final List<ExPasswordGroup> passwords) {
        ExPasswordGroup otherGroup = null;

        List<ExPasswordGroup> unkownGroup = new ArrayList<>(passwords.size());
        // Requires a list that supports Iterator.remove and add. Groups with ids 9 and up, except
        // 10000, are moved out into unkownGroup; groups with ids below 9 stay in place.
        for (Iterator it = passwords.iterator(); it.hasNext(); ) {
            ExPasswordGroup pg = (ExPasswordGroup) it.next();
            if (pg.id == EncoderV1.LEGACY_OTHER_ID) {
                otherGroup = pg;
            } else if (pg.id != EncoderV1.LEGACY_OTHER_ID && pg.id >= EncoderV1.LEGACY_GROUP_CNT) {
                it.remove();
                unkownGroup.add(pg);
            }
        }
        if (unkownGroup.size() > 0) {
            if (otherGroup == null) {
                otherGroup = new ExPasswordGroup();
                otherGroup.id = EncoderV1.LEGACY_OTHER_ID;
                otherGroup.order = EncoderV1.LEGACY_GROUP_CNT;
                // A newly created other group starts with no passwords and with order 9, the
                // legacy group count, and is appended after the remaining groups.
                passwords.add(otherGroup);
            }
            Iterator it;
            for (it = unkownGroup.iterator(); it.hasNext(); ) {
                ExPasswordGroup pg = (ExPasswordGroup) it.next();
                if (pg.passwords != null) {
                    // Passwords are appended after those already in the other group, in the list
                    // order of the removed groups; a removed group with a null array adds nothing.
                    List<ExPassword> merged = new ArrayList<>();
                    if (otherGroup.passwords != null) {
                        merged.addAll(Arrays.asList(otherGroup.passwords));
                    }
                    merged.addAll(Arrays.asList(pg.passwords));
                    otherGroup.passwords = merged.toArray(new ExPassword[0]);
                }
            }
        }

        for (Iterator it = passwords.iterator(); it.hasNext(); ) {
            ExPasswordGroup pg = (ExPasswordGroup) it.next();
            // Shifts ids down by one. For example, ids 1, 5, 9 and 12 with no other group become 0
            // and 4, plus a new group 10000 holding the passwords of 9 and then 12.
            if (pg.id < EncoderV1.LEGACY_OTHER_ID) {//其他分组不用减
                pg.id = pg.id - 1;
            }
        }
        return passwords;
    }

    /**
     * 在导出的时候
     * 因为新版学习了thirdPartPasswords,而老版不识别，所以需要导出第一个，不能多导出
     */
    static final void makeThirdPartPassSingleWhenExport(final List<ExPasswordGroup> passwords) {
        for (Iterator it = passwords.iterator(); it.hasNext(); ) {
            ExPasswordGroup group = (ExPasswordGroup) it.next();
            if (group.passwords == null) {
                continue;
            }
            List<Object> commPassword = new ArrayList<>(group.passwords.length);
            for (ExPassword password : group.passwords) {
                if (password.thirdPartPasswords == null
                        || password.thirdPartPasswords.length <= 0) {
                    commPassword.add(password);
                    continue;
                }
                // A password with extra third-party entries is replaced by an ExtPasswordV1 mirror
                // that carries only the first one; with [a, b], a is exported and b is not. The
                // assignments below touch only the copy.
                ExtPasswordV1 newPswd = new ExtPasswordV1();
                ClzUtil.mirror(password, newPswd);
                newPswd.thirdPartPassword = password.thirdPartPasswords[0];
                newPswd.thirdPartPasswords = null;
                commPassword.add(newPswd);
            }
            // toArray into ExPassword[] requires every element, including the ExtPasswordV1
            // copies, to be an ExPassword; otherwise an ArrayStoreException is thrown.
            group.passwords = commPassword.toArray(new ExPassword[0]);
        }
    }

    /**
     * 老版本没有绑定类型，所以account为空时用bindPhone/bindEmail/bindIdCard作为fallback
     * 这样的好处是方便旧版本看到
     */
    static final void makeEmailPhone2AccIfNullWhenExport(final List<ExPasswordGroup> passwords) {
        for (Iterator it = passwords.iterator(); it.hasNext(); ) {
            ExPasswordGroup group = (ExPasswordGroup) it.next();
            if (group.passwords == null) {
                continue;
            }
            for (ExPassword password : group.passwords) {
                // Only a null account is filled, never an empty string; the first non-null value
                // among phone, email and id card is used.
                if (password.account == null) {
                    if (password.bindPhone != null) {
                        password.account = password.bindPhone;
                    } else if (password.bindEmail != null) {
                        password.account = password.bindEmail;
                    } else if (password.bindIdCard != null) {
                        password.account = password.bindIdCard;
                    }
                }
            }
        }
    }

    /**
     * 去掉ptnPassword的"_xx_"前缀
     * <p>
     * 老版本不识别这个方式，所以要调整
     */
    static final void makePtnPassPrefixNoneWhenExport(final List<ExPasswordGroup> passwords) {
        for (Iterator it = passwords.iterator(); it.hasNext(); ) {
            ExPasswordGroup group = (ExPasswordGroup) it.next();
            if (group.passwords == null) {
                continue;
            }
            for (ExPassword password : group.passwords) {
                String ptnPassword = password.ptnPassword;
                if (ptnPassword != null && ptnPassword.startsWith("_")) {
                    // Removes everything up to the second underscore, so "_9_abc" becomes "abc".
                    // Without a second underscore, indexOf gives -1, so substring(0) leaves a
                    // value such as "_abc" unchanged.
                    password.ptnPassword = ptnPassword.substring(ptnPassword.indexOf('_', 1) + 1);
                }
            }
        }
    }

    /**
     * 老版本不认识的logo置空
     */
    static final void makeMoreLogoNullWhenExport(final List<ExPasswordGroup> passwords) {
        for (Iterator it = passwords.iterator(); it.hasNext(); ) {
            ExPasswordGroup group = (ExPasswordGroup) it.next();
            if (group.passwords == null) {
                continue;
            }
            for (ExPassword password : group.passwords) {
                String logo = password.logo;
                // Any non-null logo that EqUtil.eqAnyT does not match against these fifteen names
                // is set to null; a null logo stays null.
                if (logo != null && !EqUtil.eqAnyT(logo,
                        "QQ", "WEIXIN", "TAOBAO", "ALIPAY", "JD",
                        "WEIBO", "DOUBAN",
                        "BAIDU", "GITHUB", "GOOGLE",
                        "MICROSOFT", "FB", "YAHOO", "TWITTER", "INS"
                )) {
                    password.logo = null;
                }
            }
        }
    }
}
