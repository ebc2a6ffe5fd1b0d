/*
 * Creates a demo account with a known text password and fills its database with sample password
 * entries. genTestDatas creates the account's database through DbManager, stores the account and
 * key in preferences, checks that the key still opens the database, and then imports the groups
 * returned by genSnapshotData. The gen* helpers each build or change one Password bean, starting
 * from genSimple. genSnapshotData puts those beans into groups and numbers them. The DbManager is
 * closed on every exit path of genTestDatas.
 */
package com.peldefen.keybox.utils;

import com.peldefen.keybox.beans.AllData;
import com.peldefen.keybox.beans.Password;
import com.peldefen.keybox.beans.PasswordGroup;
import com.peldefen.keybox.beans.PasswordQA;
import com.peldefen.keybox.beans.SubPassword;
import com.peldefen.keybox.beans.ThirdPartPassword;
import com.peldefen.keybox.beans.enums.FpType;
import com.peldefen.keybox.beans.enums.Logo;
import com.peldefen.keybox.db.v2.DbManager;
import com.peldefen.keybox.exceptions.AlreadyExistsException;
import com.peldefen.keybox.lib.DevFlagConfig;
import com.peldefen.keybox.lib.util.BizCipherUtil;
import com.peldefen.keybox.lib.util.PathRuleUtil;
import com.peldefen.keybox.lib.util.PrefUtil;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.jzn.alib.ALib;
import me.jzn.core.beans.Acc;
import me.jzn.core.beans.Pwd;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.utils.CommUtil;
import me.jzn.core.utils.ListUtil;

public class GenTestDataUtil {
    public static void genTestDatas() {
        Acc acc = new Acc("justfortest");
        // The key derived here goes both to DbManager and, later, to PrefUtil.addAcc, so the
        // database and the stored account use the same key.
        byte[] dbKey = BizCipherUtil.encodePwdToDbKey(new Pwd(Pwd.PwdType.TXT, "123456"));
        DbManager dbManager = new DbManager(DevFlagConfig.DEV_SHOW_SQL, acc.value, dbKey);
        try {
            dbManager.createUser();
            // In debug builds, if the home directory exists after createUser returns, an
            // IllegalStateException is thrown. The manager is closed before it is rethrown.
            if(ALib.isDebug() && PathRuleUtil.getHome(acc).exists())
                throw new IllegalStateException("file/" + acc + " already exists!");
        } catch (AlreadyExistsException e) {
            // When the user already exists, the method closes the manager and returns without
            // importing anything, so repeated calls do not add a second set of entries.
            CommUtil.close(new Closeable[]{dbManager});
            return;
        } catch (RuntimeException e) {
            CommUtil.close(new Closeable[]{dbManager});
            throw e;
        }
        // The account is stored in preferences before the validity check below, so a failing check
        // leaves the stored account in place.
        PrefUtil.addAcc(acc, dbKey);

        List<PasswordGroup> groups = genSnapshotData();

        // The check runs on the same manager that created the user. A failure closes the manager
        // and throws ShouldNotRunHereException, and nothing is imported.
        if(!dbManager.isValidUser()) {
            CommUtil.close(new Closeable[]{dbManager});
            throw new ShouldNotRunHereException("用户名或者密码错误");
        }

        AllData allData = new AllData();
        allData.allPasswords = groups;
        try {
            // importPasswords receives an AllData with only allPasswords filled. The finally block
            // closes the manager whether the import succeeds or throws.
            dbManager.importPasswords(allData);
        } finally {
            CommUtil.close(new Closeable[]{dbManager});
        }
    }

    private static List<PasswordGroup> genSnapshotData() {
        Password alipay = genAlipay();
        // Each variant calls genAlipay again instead of copying one object, so every entry gets
        // its own Password, QA and sub-password arrays. Only logo, name and remark are overridden;
        // phone, pattern, fingerprint, questions and sub-passwords keep the base values.
        Password jianshe = genAlipay();
        jianshe.logo = Logo.BK_CCB.name();
        jianshe.name = "建设银行";
        jianshe.remark = "我的建设银行";
        Password jianshekafft = genAlipay();
        jianshekafft.logo = Logo.BK_CCB.name();
        jianshekafft.name = "公司银行卡";
        jianshekafft.remark = "公司银行卡";
        Password gongshang = genAlipay();
        gongshang.logo = Logo.BK_ICBC.name();
        gongshang.name = "工商银行";
        gongshang.remark = "我的工商银行";
        // Only the account differs from the base entry, which otherwise keeps the default account
        // set by genSimple.
        Password alipayUserPass = genAlipay();
        alipayUserPass.account = "sampleuser2019";
        Password bitcoin = genBitcoin();

        Password wifi = genWifi();
        wifi.name = "建设银行的wifi";
        Password companyWifi = genWifi();
        companyWifi.name = "公司楼下银行wifi";

        List<PasswordGroup> groups = new ArrayList<>();
        // The numbers are legacy group ids passed to LegacyGroupTypeUtil.getGroupById. The order
        // of the varargs fixes the order of passwords inside each group, and therefore the ids
        // assigned below.
        groups.add(genGroup(1, genQQ()));
        groups.add(genGroup(6, alipay, jianshekafft, jianshe, gongshang, alipayUserPass, bitcoin));
        groups.add(genGroup(7, wifi, companyWifi));

        // Ids run across all groups, not per group. The single entry in the first group gets 1,
        // the six in the second get 2 to 7, and the two in the third get 8 and 9. Each groupId is
        // copied from the id that genGroup took from the legacy group.
        int passowrdId = 0;
        for (PasswordGroup group : groups) {
            for (Password password : group.passwords) {
                password.id = ++passowrdId;
                password.groupId = group.id;
            }
        }

        return groups;
    }

    /**
     * Copies only id, name and order from the legacy group into a new PasswordGroup. The passwords
     * are attached to the copy, and the legacy group object is not changed here.
     */
    private static PasswordGroup genGroup(int legacTypeId, Password... pass) {
        PasswordGroup srcGroup = LegacyGroupTypeUtil.getGroupById(legacTypeId);

        PasswordGroup result = new PasswordGroup();
        result.id = srcGroup.id;
        result.name = srcGroup.name;
        result.order = srcGroup.order;
        result.passwords = ListUtil.newArrayList(pass);

        return result;
    }


    /**
     * Base for every sample entry; the builders may overwrite the default account and password.
     * createTime and modifyTime come from two separate new Date calls, so they can differ by a
     * millisecond.
     */
    private static Password genSimple() {
        Password password = new Password();
        password.account = "user";
        password.password = "123456";
        password.createTime = new Date();
        password.modifyTime = new Date();
        return password;
    }

    /**
     * Loop index 0 and 1 pick the first and second question-answer pair, so the result always
     * holds exactly two entries and replaces any qas already on the password.
     */
    private static void genQA(Password password) {
        PasswordQA[] qas = new PasswordQA[2];
        for (int k = 0; k < qas.length; k++) {
            PasswordQA qa = new PasswordQA();
            qa.question = k == 0 ? "你的出生地" : "你家小狗的名字";
            qa.answer = k == 0 ? "北京" : "旺财";
            qas[k] = qa;
        }
        password.qas = qas;
    }

    /**
     * Same pattern as genQA: two sub-passwords whose names depend on the index and which share one
     * password value. Any existing subPasswords array is replaced.
     */
    private static void genSub(Password password) {
        SubPassword[] subPasswords = new SubPassword[2];
        for (int k = 0; k < subPasswords.length; k++) {
            SubPassword subPassword = new SubPassword();
            subPassword.name = k == 0 ? "登录密码" : "支付密码";
            subPassword.password = "123456";
            subPasswords[k] = subPassword;
        }
        password.subPasswords = subPasswords;
    }

    /**
     * Attaches a one-element array of third-party logins. As with the other logo fields here, the
     * logo is stored as the enum constant's name.
     */
    private static void genThird(Password password) {
        ThirdPartPassword tpk = new ThirdPartPassword();
        tpk.account = "myaccount@gmail.com";
        tpk.password = "12345678";
        tpk.logo = Logo.GOOGLE.name();

        ThirdPartPassword[] thirds = new ThirdPartPassword[] {tpk};
        password.thirdPartPasswords = thirds;
    }


    /**
     * Sets the pattern and fingerprint fields but no questions or sub-passwords, so the snapshot
     * has one entry without nested arrays.
     */
    private static Password genQQ() {
        Password p = genSimple();
        p.name = "QQ";
        p.logo = Logo.QQ.name();
        p.account = "xxxxxxxxxx";
        p.bindPhone = "13012345678";
        p.password = "123456";
        p.ptnPassword = "_9_0124678";
        p.fpPassword = FpType.THUMB_RIGHT;
        p.remark = "我的QQ";
        return p;
    }

    /**
     * No logo is assigned here, and the callers in genSnapshotData only rename the result.
     */
    private static Password genWifi() {
        Password p = genSimple();
        p.name = "客厅wifi";
        p.account = "wifi1201";
        p.password = "123456";
        genQA(p);
        p.remark = "我的wifi";
        return p;
    }

    /**
     * Fills every nested part except third-party logins. genSnapshotData derives five entries from
     * this builder.
     */
    private static Password genAlipay() {
        Password p = genSimple();
        p.name = "支付宝";
        p.logo = Logo.ALIPAY.name();
        p.bindPhone = "13012345678";
        p.bindEmail = "abc@taobao.com";
        p.password = "123456";
        p.ptnPassword = "_9_0124678";
        p.fpPassword = FpType.THUMB_RIGHT;
        genQA(p);
        genSub(p);
        p.remark = "我的支付宝";
        return p;
    }

    /**
     * The only builder that calls genThird and sets mnemonics and privateKey, together with
     * questions and sub-passwords.
     */
    private static Password genBitcoin() {
        Password p = genSimple();
        p.name = "数字钱包";
        p.logo = Logo.BIAN.name();
        p.bindPhone = "13012345678";
        p.bindEmail = "abc@gmail.com";
        p.password = "123456";
        p.mnemonics = new String[] {
                "health", "fine", "profit", "below",
                "crowd", "wish", "task", "gown", "mind", "surge", "apple", "max",
        };
        p.privateKey= "KytyIpbbJXykVOsfYQfb6soqEg0SR1r4mG2n7XYS9ScV1BOer4h5";
        genQA(p);
        genSub(p);
        genThird(p);
        p.remark = "我的钱包";
        return p;
    }

}
