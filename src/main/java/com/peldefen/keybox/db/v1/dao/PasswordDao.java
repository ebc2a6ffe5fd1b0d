/*
 * Reads and writes a user's passwords across four tables: pwd holds the main rows, while qa,
 * sub_pwd and thirdpard hold child rows tied to them by pwd_id, and thirdpard can also point at
 * another password through link_id. Reads hand each cursor row and the key to DbConvertUtil to
 * build beans; inserts and updates pass the key to the wrapper. addPassword, updatePassword,
 * deletePassword, deleteAllByUid and updateKey each run in one transaction, and importPasswords
 * opens one per password. Both delete methods also remove third-party rows that link to a deleted
 * password.
 */
package com.peldefen.keybox.db.v1.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.SparseArray;

import com.peldefen.keybox.db.v1.beans.DbPassword;
import com.peldefen.keybox.db.v1.beans.DbPasswordGroup;
import com.peldefen.keybox.db.v1.beans.DbPasswordQA;
import com.peldefen.keybox.db.v1.beans.DbSubPassword;
import com.peldefen.keybox.db.v1.beans.DbThirdPartPassword;
import com.peldefen.keybox.db.v1.inner.DataBaseCipherWrapper;
import com.peldefen.keybox.db.v1.inner.util.DbCipherUtil;
import com.peldefen.keybox.db.v1.inner.util.DbConvertUtil;
import com.peldefen.keybox.db.v1.misc.FrmDbUtil;
import com.peldefen.keybox.db.v1.misc.SqlUtil;

import java.io.Closeable;
import java.util.Date;
import java.util.List;

import me.jzn.core.utils.CommUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.peldefen.keybox.db.v1.dao.AuxDaoUtil.*;

public class PasswordDao {
    private static final Logger log = LoggerFactory.getLogger(PasswordDao.class);
    /**
     * Plain table names, passed as is to query, insert, update and delete; the raw SQL in
     * getPassCount hashes them first.
     */
    private static final String TB_PASSWORD = "pwd";
    private static final String TB_QA = "qa";
    private static final String TB_SUB_PASSWORD = "sub_pwd";
    private static final String TB_THIRD_PARD_PASSWORD = "thirdpard";
    private final DataBaseCipherWrapper mDb;

    public PasswordDao(DataBaseCipherWrapper db) {
        this.mDb = db;
    }

    /**
     * 获取password个数
     */
    public int getPassCount(int uid) {
        // Table and column names go through hashForDb because this runs via rawQuery; an empty
        // cursor falls back to 0.
        String sql = "SELECT count(1) AS cnt FROM %s WHERE %s=?";
        sql = String.format(sql, DbCipherUtil.hashForDb(TB_PASSWORD),
                DbCipherUtil.hashForDb("uid"));
        return FrmDbUtil.mapToOneOrDefault(mDb.rawQuery(sql, Integer.toString(uid)),
                new FrmDbUtil.DbCursorConverter<Integer>() {
                    public Integer apply(Cursor c) throws Exception {
                        return c.getInt(0);
                    }
                }, 0);
    }

    /**
     * 获取用户的password列表，按group分组
     */
    public List<DbPasswordGroup> getPasswords(int uid, byte[] pk) {
        // Only the list columns are read; ORDER BY group_id keeps each group's passwords adjacent,
        // as sortPassToPassgroup needs.
        String sql = "SELECT " + TextUtils.join(",", PASS_SHORT_COL) +
                " FROM " + TB_PASSWORD + " WHERE uid = " + uid + " ORDER BY group_id";
        List<DbPassword> ps = FrmDbUtil.mapToList(mDb.query(sql),
                new FrmDbUtil.DbCursorConverter<DbPassword>() {
                    public DbPassword apply(Cursor c) throws Exception {
                        // false goes with the short column set; getPassword and exportPasswords
                        // pass true with PASS_FULL_COL.
                        return DbConvertUtil.cursor2Password(c, pk, false);
                    }
                });
        return sortPassToPassgroup(ps);
    }

    /**
     * 获取一个Password，不含关联表的数据
     */
    public DbPassword getPassword(int pwdId, byte[] pk) {
        // No row with that rowid gives null; the child fields stay unset either way.
        String sql = FrmDbUtil.selectWhereSql(PASS_FULL_COL, TB_PASSWORD, "rowid");
        return FrmDbUtil.mapToOneOrDefault(mDb.query(sql, "" + pwdId),
                new FrmDbUtil.DbCursorConverter<DbPassword>() {
                    public DbPassword apply(Cursor c) throws Exception {
                        return DbConvertUtil.cursor2Password(c, pk, true);
                    }
                }, null);
    }

    /**
     * 获取password对应的qa
     */
    public DbPasswordQA[] getQAs(int pwdId, byte[] pk) {
        String[] cs = new String[]{"pwd_id", "question", "answer"};
        String sql = FrmDbUtil.selectWhereSql(cs, TB_QA, "pwd_id");
        List<DbPasswordQA> qas = FrmDbUtil.mapToList(mDb.query(sql, "" + pwdId),
                new FrmDbUtil.DbCursorConverter<DbPasswordQA>() {
                    public DbPasswordQA apply(Cursor c) throws Exception {
                        return DbConvertUtil.cursor2QA(c, pk);
                    }
                });
        // No rows gives null rather than an empty array; saveQa treats both alike.
        if (qas.size() > 0) {
            return qas.toArray(new DbPasswordQA[qas.size()]);
        }
        return null;
    }

    /**
     * 获取password对应的sub password
     */
    public DbSubPassword[] getSubPasswords(int pwdId, byte[] pk) {
        String[] cs = new String[]{"pwd_id", "name", "password"};
        String sql = FrmDbUtil.selectWhereSql(cs, TB_SUB_PASSWORD, "pwd_id");
        List<DbSubPassword> qas = FrmDbUtil.mapToList(mDb.query(sql, "" + pwdId),
                new FrmDbUtil.DbCursorConverter<DbSubPassword>() {
                    public DbSubPassword apply(Cursor c) throws Exception {
                        return DbConvertUtil.cursor2SubPassword(c, pk);
                    }
                });
        // Same null-for-none rule as getQAs.
        if (qas.size() > 0) {
            return qas.toArray(new DbSubPassword[qas.size()]);
        }
        return null;
    }

    /**
     * Returns the thirdpard row owned by pwdId, or null when there is none.
     */
    public DbThirdPartPassword getThirdPartPasswords(int pwdId, byte[] pk) {
        String[] cs = new String[]{"logo", "pwd_id", "link_id", "account", "password"};
        String sql = FrmDbUtil.selectWhereSql(cs, TB_THIRD_PARD_PASSWORD, "pwd_id");
        return FrmDbUtil.mapToOneOrDefault(mDb.query(sql, "" + pwdId),
                new FrmDbUtil.DbCursorConverter<DbThirdPartPassword>() {
                    public DbThirdPartPassword apply(Cursor c) throws Exception {
                        return DbConvertUtil.cursor2ThirdpartPassword(c, pk);
                    }
                }, null);
    }

    /**
     * 保存到数据库
     */
    public int addPassword(int uid, DbPassword g, byte[] key) {
        // savePwd writes the pwd row and all child rows; setTransactionSuccessful is reached only
        // if every insert returns.
        mDb.beginTransaction();
        try {
            int ret = savePwd(mDb, key, uid, g);
            mDb.setTransactionSuccessful();
            return ret;
        } finally {
            mDb.endTransaction();
        }
    }

    /**
     * 导入password到Db
     */
    public void importPasswords(int uid, List<DbPasswordGroup> gs, byte[] key) {
        // Maps each password's id from the imported data to the rowid it gets here, so third-party
        // links can be rewritten once every password exists.
        SparseArray<Integer> oldNewPwdId = new SparseArray<>();
        //先插入pwd项
        try {
            for (DbPasswordGroup g : gs) {
                for (DbPassword p : g.passwords) {
                    mDb.beginTransaction();
                    try {
                        // Read before savePwd, which overwrites p.id with the new rowid.
                        int oldPid = p.id;
                        int newPid = savePwd(mDb, key, uid, p);
                        oldNewPwdId.put(oldPid, newPid);
                        mDb.setTransactionSuccessful();
                    } finally {
                        mDb.endTransaction();
                    }
                }
            }
        } finally {
            CommUtil.close(new Closeable[]{mDb});
        }

        //第三方项要关联其它项，所以只能重新批量导一次并映射
        try {
            // Second pass: thirdpard rows were inserted with the old linkId, which may name a
            // password saved later in the first pass. Example: old 10 links to old 12, the first
            // pass maps 10 to 101 and 12 to 102, and the row with pwd_id 101 gets link_id 102.
            for (DbPasswordGroup g : gs) {
                for (DbPassword p : g.passwords) {
                    DbThirdPartPassword dt = p.thirdPartPassword;
                    if (dt == null || dt.linkId == null) continue;
                    dt: {
                        // SparseArray.get returns null for an unmapped key, meaning the link named
                        // a password absent from this import.
                        Integer newLinkId = oldNewPwdId.get(dt.linkId);
                        if (newLinkId == null) {
                            log.error("脏数据： linkId[{}]指向不存在的password", dt.linkId);
                            // The entry is dropped from both bean and table; p.id is already the
                            // new rowid, so the delete hits the row just saved, and break dt skips
                            // the update.
                            p.thirdPartPassword = null;
                            mDb.delete(TB_THIRD_PARD_PASSWORD, "pwd_id = " + p.id);
                            break dt;
                        }
                        dt.linkId = newLinkId;
                        try {
                            mDb.beginTransaction();
                            ContentValues cv = new ContentValues();
                            cv.put("link_id", dt.linkId);
                            // Only link_id changes; the other thirdpard columns keep what savePwd
                            // wrote.
                            mDb.update(key, TB_THIRD_PARD_PASSWORD, cv, "pwd_id=" + p.id);
                            mDb.setTransactionSuccessful();
                        } finally {
                            mDb.endTransaction();
                        }
                    }
                }
            }
        } finally {
            CommUtil.close(new Closeable[]{mDb});
        }
    }

    /**
     * 导出所有password
     */
    public List<DbPasswordGroup> exportPasswords(int uid, byte[] key) {
        // Full columns this time, then three more queries per password fill its qa, sub_pwd and
        // thirdpard data.
        String sql = "SELECT " + TextUtils.join(",", PASS_FULL_COL) +
                " FROM " + TB_PASSWORD + " WHERE uid = " + uid + " ORDER BY group_id";
        List<DbPasswordGroup> gs = sortPassToPassgroup(FrmDbUtil.mapToList(mDb.query(sql),
                new FrmDbUtil.DbCursorConverter<DbPassword>() {
                    public DbPassword apply(Cursor c) throws Exception {
                        return DbConvertUtil.cursor2Password(c, key, true);
                    }
                }));
        for (DbPasswordGroup g : gs) {
            if (g.passwords == null || g.passwords.size() <= 0) continue;
            for (DbPassword p : g.passwords) {
                // p.id is the stored rowid, the same value other passwords' link_id holds, so
                // importPasswords can remap these links.
                p.qas = getQAs(p.id, key);
                p.subPasswords = getSubPasswords(p.id, key);
                p.thirdPartPassword = getThirdPartPasswords(p.id, key);
            }
        }
        return gs;
    }

    /**
     * 更新Password，一并更新关联的子项 其中thirdPartPassword特殊处理
     */
    public void updatePassword(DbPassword p, byte[] key) {
        mDb.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            //更新主密码信息
            putPwd2Cv(cv, p);
            // Only modify_time is set; create_time and uid are not in cv, so they keep their
            // stored values.
            cv.put("modify_time", SqlUtil.fromDate(new Date()));
            mDb.update(key, TB_PASSWORD, cv, "rowid = " + p.id);
            //更新qa信息
            int pwdId = p.id;
            // Children are replaced wholesale: every row under pwdId is deleted and the bean's
            // current arrays re-inserted, so a null qas leaves the password with none; saveQa
            // clears cv, so the pwd values in it do not leak in.
            mDb.delete(TB_QA, "pwd_id = " + pwdId);
            saveQa(mDb, key, pwdId, p.qas, cv);
            //更新sub password
            mDb.delete(TB_SUB_PASSWORD, "pwd_id = " + pwdId);
            saveSubPass(mDb, key, pwdId, p.subPasswords, cv);
            //更新third pard password
            mDb.delete(TB_THIRD_PARD_PASSWORD, "pwd_id = " + pwdId);
            saveThirdPass(mDb, key, pwdId, p.thirdPartPassword, cv);
            //账号为空时，删除指向该密码的第三方密码
            if (p.account == null) {
                mDb.delete(TB_THIRD_PARD_PASSWORD, "link_id = " + p.id);
            }
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

    /**
     * 删除一个密码及相关的关联项
     */
    public void deletePassword(int pid) {
        mDb.beginTransaction();
        try {
            // Third-party rows go both when owned by pid and when linking to it, so none is left
            // pointing at this deleted password.
            mDb.delete(TB_PASSWORD, "rowid = " + pid);
            mDb.delete(TB_QA, "pwd_id = " + pid);
            mDb.delete(TB_SUB_PASSWORD, "pwd_id = " + pid);
            mDb.delete(TB_THIRD_PARD_PASSWORD, "pwd_id = " + pid + " OR link_id = " + pid);
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

    /**
     * 删除该用户的所有password信息
     */
    public void deleteAllByUid(int uid) {
        mDb.beginTransaction();
        try {
            //先选出pwdId
            List<Integer> pids = getAllPidBytUid(mDb, uid);
            // pids was read before this delete, since afterwards no pwd row with this uid remains
            // to find them.
            mDb.delete(TB_PASSWORD, "uid = " + uid);
            for (int pwdId : pids) {
                mDb.delete(TB_QA, "pwd_id = " + pwdId);
                mDb.delete(TB_SUB_PASSWORD, "pwd_id = " + pwdId);
                mDb.delete(TB_THIRD_PARD_PASSWORD, "pwd_id = " + pwdId + " OR link_id = " + pwdId);
            }
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

    /**
     * 更换密钥时重新加密用户的所有password相关信息
     */
    public void updateKey(int uid, byte[] oldkey, byte[] newkey) {
        // setTransactionSuccessful is reached only after all four tables are re-encoded.
        mDb.beginTransaction();
        try {
            AuxDaoUtil.updateKeyWithoutTXN(mDb, oldkey, newkey, TB_PASSWORD,
                    PASS_STR_COL, "uid=" + uid);

            // Child tables are reached through the user's password ids: ids 3 and 7 give pwd_id IN
            // (3,7), whose IN sends updateKeyWithoutTXN down its createSqlForCipher path.
            String pwdIdIn = "pwd_id IN ("
                    + TextUtils.join(",", getAllPidBytUid(mDb, uid))
                    + ")";
            updateKeyWithoutTXN(mDb, oldkey, newkey, TB_QA, QA_STR_COL, pwdIdIn);
            updateKeyWithoutTXN(mDb, oldkey, newkey, TB_SUB_PASSWORD, SP_STR_COL, pwdIdIn);
            updateKeyWithoutTXN(mDb, oldkey, newkey, TB_THIRD_PARD_PASSWORD, TPP_STR_COL, pwdIdIn);
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

    @Deprecated
    public void close(){
        CommUtil.close(new Closeable[]{mDb});
    }
}
