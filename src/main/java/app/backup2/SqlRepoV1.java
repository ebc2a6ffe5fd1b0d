/*
 * Reads a v1-layout database. verifyCredentials derives an AES key from the salt and the stored
 * key, then decrypts the password. It salt-encrypts and hex-encodes both account and password to
 * match the user table, and keeps the matching rowid. getCurrentUser uses that userId and the salt
 * to load the user's pwd rows, group them, attach question/answer, sub-password and third-party
 * rows, and map everything to v2 GroupInfo and PasswordEntry objects. close releases both
 * databases and resets the state.
 */
package app.backup2;

import android.database.Cursor;
import android.text.TextUtils;

import app.callback.ChoiceCallback;
import app.crypto.key.AesKeySpec;
import app.db.legacy.GroupRows;
import app.db.legacy.PwdRow;
import app.db.legacy.QaRow;
import app.db.legacy.SubPwdRow;
import app.db.legacy.ThirdPartRow;
import app.db.query.DbHolder;
import app.db.query.PwdRowQuery;
import app.db.query.QaOrLoginMapper;
import app.db.query.RecordMapper;
import app.db.query.SessionHolder;
import app.database.DbSession;
import app.keybox.gallery.MediaUtils;
import app.keybox.util.LegacyGroups;
import app.logging.AppLogs;
import app.model.GroupInfo;
import app.model.PasswordEntry;
import app.model.Extra;
import app.model.SubPassword;
import app.model.ThirdPartLink;
import app.session.SessionSource;
import app.sql.CursorUtils;
import util.CommonUtils;
import me.jzn.core.beans.Acc;
import me.jzn.core.utils.HashUtil;

import com.alibaba.fastjson2.ThrowHelper;
import com.peldefen.keybox.beans.enums.FpType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import me.jzn.core.utils.StrUtil;
import me.jzn.core.utils.CommUtil;

/**
 * 读取v1结构的数据库, 并转换为v2结构的数据
 * */
public final class SqlRepoV1 implements SessionSource {
    /**
     * Rowid found by verifyCredentials; close sets it to -1.
     */
    public int userId;
    /**
     * Serves as both key-derivation input and the value passed to every row mapper for decoding.
     */
    public byte[] salt;
    public SessionHolder credentialDb;
    public DbHolder pwdDb;

    /** 认证成功返回true */
    public boolean verifyCredentials() {
        String name = Acc.AccType.name.name(); // the type part of Acc.asString(), "name:<account>"

        String account = this.account;
        SessionHolder store = credentialDb;
        byte[] salt = this.salt;

        AesKeySpec keyStore = store.cipher;

        byte[] DATE_KEY = store.key;
        // An HMAC-SHA256 digest is 32 bytes long, which feeds the sampling below.
        byte[] shaKey = HashUtil.hmac(HashUtil.HashType.SHA256, salt, DATE_KEY);

        // 从摘要中等间隔取出16个字节作为密钥
        byte[] key = new byte[16];
        // For a 32-byte digest the step is 2, so the key takes bytes 0, 2, 4 … 30; a digest of 16
        // bytes or fewer is copied, and the rest stays zero.
        if (shaKey.length <= 16) {
            System.arraycopy(shaKey, 0, key, 0, shaKey.length);
        } else {
            int step = shaKey.length / 16;
            for (int i = 0; i < 16; i++) key[i] = shaKey[i * step];
        }

        byte[] plainPwd = keyStore.decrypt(key);
        // The password is compared in its stored form: salt-encrypted, then hex-encoded.
        byte[] encryptedPwd = CommonUtils.encryptWithCachedKey(salt, plainPwd);
        String passwordHash = com.bumptech.glide.AppGlobals.bytesToHex(encryptedPwd);

        // The account goes through the same encoding as "name:<account>", matching what the user
        // table holds.
        byte[] accountKey = (name + ":" + account).getBytes(StrUtil.CS_UTF8);
        byte[] encryptedAccount = CommonUtils.encryptWithCachedKey(salt, accountKey);
        String accountHash = com.bumptech.glide.AppGlobals.bytesToHex(encryptedAccount);

        DbSession db = store.db;
        String[] args = new String[]{accountHash, passwordHash};
        String sql = "SELECT rowid FROM user WHERE account=? AND password=?";


        Integer userId = (Integer) CursorUtils.toSingle(db.query(sql, args), new MediaUtils(18), null);
        // No matching row gives the null default, so the result is false and the userId field
        // keeps its previous value.
        if (userId == null) return false;
        this.userId = userId;
        return true;
    }

    public String account;

    @Override
    public void close() {
        // Both holders are set to null after closing, so a second close skips them.
        if (credentialDb != null) {
            CommUtil.close(credentialDb.db);
            credentialDb = null;
        }
        if (pwdDb != null) {
            CommUtil.close(pwdDb.db);
            pwdDb = null;
        }
        salt = null;
        userId = -1;
        LoggerFactory.getLogger("sql").error("SqlRepoV1 close  xxxxxxxxxxx");
    }

    @Override
    public int getStatus() {
        // Always throws; this source gives no status.
        throw new UnsupportedOperationException();
    }

    @Override
    public ChoiceCallback getCurrentUser() {
        DbHolder pwdDb = this.pwdDb;
        int userId = this.userId;
        byte[] salt = this.salt;
        // ORDER BY group_id is required by the grouping loop below.
        String sql = "SELECT " + TextUtils.join(",", PwdRowQuery.COLUMNS) + " FROM pwd WHERE uid = " + userId + " ORDER BY group_id";
        DbSession db = pwdDb.db;
        ArrayList rows = CursorUtils.toList(db.query(sql), new RecordMapper(salt, 1));

        // 按分组归类, 查询结果已按group_id排序
        ArrayList groupRowsList = new ArrayList<>();
        GroupRows current = null;
        for (PwdRow row : (ArrayList<PwdRow>) rows) {
            // A new group starts whenever the id changes. For sorted ids 1,1,3 that gives two
            // groups, [1,1] and [3]; unsorted input would split one id across several groups.
            if (current == null || current.groupId != row.groupId) {
                int groupId = row.groupId;
                current = new GroupRows();
                current.groupId = groupId;
                current.pwds = new ArrayList<>();
                groupRowsList.add(current);
            }
            current.pwds.add(row);
        }

        // 读取每条密码的问答、子密码和第三方登录
        for (GroupRows group : (ArrayList<GroupRows>) groupRowsList) {
            ArrayList pwds = group.pwds;
            if (pwds != null && pwds.size() > 0) {
                Iterator iterator = group.pwds.iterator();
                while (iterator.hasNext()) {
                    PwdRow row = (PwdRow) iterator.next();
                    // Three more queries run for each password row, each bound to the row id as a
                    // string.
                    String qaSql = CursorUtils.buildPwdQuery("qa", new String[]{"pwd_id", "question", "answer"});
                    ArrayList qaList = CursorUtils.toList(db.query(qaSql, new String[]{"" + row.id}), new QaOrLoginMapper(salt, 0));
                    // An empty result is stored as null, which the conversion below turns into an
                    // empty array.
                    row.qas = qaList.size() > 0 ? (QaRow[]) qaList.toArray(new QaRow[qaList.size()]) : null;
                    String subSql = CursorUtils.buildPwdQuery("sub_pwd", new String[]{"pwd_id", "name", "password"});
                    ArrayList subList = CursorUtils.toList(db.query(subSql, new String[]{"" + row.id}), new RecordMapper(salt, 0));
                    row.subPwds = subList.size() > 0 ? (SubPwdRow[]) subList.toArray(new SubPwdRow[subList.size()]) : null;
                    String thirdSql = CursorUtils.buildPwdQuery("thirdpard", new String[]{"logo", "pwd_id", "link_id", "account", "password"});
                    // At most one third-party row is kept per password; with none it is null.
                    row.thirdPart = (ThirdPartRow) CursorUtils.toSingle(db.query(thirdSql, new String[]{"" + row.id}), new QaOrLoginMapper(salt, 1), null);
                }
            }
        }

        // 转换为v2结构
        ArrayList groups = new ArrayList<>(groupRowsList.size());
        for (GroupRows group : (ArrayList<GroupRows>) groupRowsList) {
            Logger log = AppLogs.LOGGER;
            GroupInfo groupInfo = new GroupInfo();
            int groupId = group.groupId;
            int newGroupId = 10000;
            // Ids below 8, including zero and negative ones, become id+1 (3 becomes 4). Ids 8
            // through 10000 become 10000, so v1 groups 8 and 9 turn into two separate GroupInfo
            // objects with id 10000. Ids above 10000 fall through to the call after this block.
            if (groupId <= 10000) {
                // v1中小于8的分组id加1, 其余归入10000
                if (groupId != 10000 && groupId < 8) {
                    newGroupId = groupId + 1;
                }
                // The sort order is set to the new group id.
                groupInfo.sortOrder = groupInfo.groupId = newGroupId;
                if (group.pwds != null) {
                    ArrayList entries = new ArrayList<>(group.pwds.size());
                    for (PwdRow row : (ArrayList<PwdRow>) group.pwds) {
                        // The row's own group id is overwritten with the mapped id as well.
                        int entryGroupId = row.groupId = groupInfo.groupId;
                        PasswordEntry entry = new PasswordEntry();
                        entry.pwdId = row.id;
                        entry.groupId = entryGroupId;
                        // PasswordEntry fields as DbPwdMapper.toDbPwd stores them: title -> name,
                        // name -> account, account -> logo, pin -> password, iconPath -> ptn_pwd.
                        entry.title = row.name;
                        entry.name = row.account;
                        entry.pin = row.password;
                        entry.account = row.logo;
                        String logo = row.ptnPwd;
                        // Empty pattern passwords become null. Others get the "_9_" prefix once:
                        // "qq" becomes "_9_qq", while "_9_qq" stays as it is.
                        if (CommUtil.isEmpty(logo)) {
                            logo = null;
                        } else if (!logo.startsWith("_9_")) {
                            logo = "_9_".concat(logo);
                        }
                        entry.iconPath = logo;
                        String fpTypeName = row.fpPwd;
                        FpType fpType;
                        // A null or empty name gives no fingerprint type, and an unknown enum name
                        // is logged and also gives null.
                        if (fpTypeName != null && fpTypeName.length() != 0) {
                            try {
                                fpType = FpType.valueOf(fpTypeName);
                            } catch (IllegalArgumentException e) {
                                log.warn("枚举转换错误", e);
                                fpType = null;
                            }
                        } else {
                            fpType = null;
                        }
                        entry.fingerprintType = fpType;
                        QaRow[] qaRows = row.qas;
                        Extra[] qas;
                        // Missing question/answer rows become an empty array, never null.
                        if (qaRows == null) {
                            qas = new Extra[0];
                        } else {
                            qas = new Extra[qaRows.length];
                            for (int index = 0; index < qaRows.length; index++) {
                                QaRow qaRow = qaRows[index];
                                Extra qa = new Extra();
                                qa.key = qaRow.question;
                                qa.value = qaRow.answer;
                                qas[index] = qa;
                            }
                        }
                        entry.extras = qas;
                        SubPwdRow[] subRows = row.subPwds;
                        SubPassword[] subPasswords;
                        if (subRows == null) {
                            subPasswords = new SubPassword[0];
                        } else {
                            subPasswords = new SubPassword[subRows.length];
                            for (int index = 0; index < subRows.length; index++) {
                                SubPwdRow subRow = subRows[index];
                                SubPassword subPassword = new SubPassword();
                                subPassword.key = subRow.name;
                                subPassword.value = subRow.password;
                                subPasswords[index] = subPassword;
                            }
                        }
                        entry.subPasswords = subPasswords;
                        ThirdPartRow thirdPartRow = row.thirdPart;
                        ThirdPartLink[] links;
                        if (thirdPartRow == null) {
                            links = new ThirdPartLink[0];
                        } else {
                            // The single third-party row becomes a one-element array: its logo
                            // becomes the link name, and link_id becomes pwdId.
                            ThirdPartLink link = new ThirdPartLink();
                            link.name = thirdPartRow.logo;
                            link.pwdId = thirdPartRow.linkId;
                            link.account = thirdPartRow.account;
                            link.password = thirdPartRow.password;
                            links = new ThirdPartLink[]{link};
                        }
                        entry.thirdPartLinks = links;
                        entry.remark = row.remark;
                        entry.favorite = row.favorite;
                        // toDbPwd stores updateTime as create_time (createTime would be the expiry);
                        // deleteTime is the slot toPwdBean reads modify_time into.
                        entry.updateTime = row.createTime;
                        entry.deleteTime = row.modifyTime;
                        entries.add(entry);
                    }
                    groupInfo.items = entries;
                }
                groups.add(groupInfo);
                continue;
            }
            // Only group ids above 10000 reach this call.
            ThrowHelper.throwUnreachable(android.support.v4.media.StringConcat.prefixValue(groupId, "dbV1的groupId不能为"));
            return null;
        }
        ChoiceCallback result = new ChoiceCallback(20);
        result.groups = groups;
        // 使用默认分组的名称
        List defaultGroups = LegacyGroups.GROUPS;
        // Names come from LegacyGroups, matched by groupId with equals; groups with no match get
        // no name from this loop.
        for (GroupInfo groupInfo : (ArrayList<GroupInfo>) groups) {
            for (GroupInfo defaultGroup : (List<GroupInfo>) defaultGroups) {
                if (groupInfo.groupId.equals(defaultGroup.groupId)) {
                    groupInfo.name = defaultGroup.name;
                    break;
                }
            }
        }
        return result;
    }
}
