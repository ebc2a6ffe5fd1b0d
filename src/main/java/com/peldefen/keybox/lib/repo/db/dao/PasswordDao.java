/*
 * Reads and writes a user's password records and their child rows (question/answer pairs,
 * sub-passwords and third-party bindings) through the shared DataBaseCipherWrapper, handing the
 * caller's key to the row converters and to insert and update calls. Child rows are tied to a
 * password by pwd_id, and a third-party row may also point at another password through link_id.
 * Writes that touch several tables run inside one transaction. Deletes and updates keep these
 * references in step: deleting a password, or saving one whose account is null, removes bindings
 * that point at it, and importing remaps link ids to the newly assigned row ids.
 */
package com.peldefen.keybox.lib.repo.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;
import android.util.SparseArray;

import com.peldefen.keybox.beans.Password;
import com.peldefen.keybox.beans.PasswordGroup;
import com.peldefen.keybox.beans.PasswordQA;
import com.peldefen.keybox.beans.SubPassword;
import com.peldefen.keybox.beans.ThirdPartPassword;
import com.peldefen.keybox.lib.repo.db.inner.DataBaseCipherWrapper;
import com.peldefen.keybox.lib.repo.db.inner.util.DbCipherUtil;
import com.peldefen.keybox.lib.repo.db.inner.util.DbConvertUtil;
import com.peldefen.keybox.lib.util.KUtil;
import com.peldefen.keybox.utils.SqlUtil;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.xqs.core.exceptions.UnableToRunHereException;
import me.xqs.framework.db.FrmDbUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class PasswordDao {
    private static final Logger log = LoggerFactory.getLogger(PasswordDao.class);

    @NonNull
    private final DataBaseCipherWrapper mDb;

    public PasswordDao(@NonNull DataBaseCipherWrapper db) {
        mDb = db;
    }

    public int getPassCount(int uid) {
        // Table and column names go through DbCipherUtil.hashForDb here, and uid is bound as a
        // string parameter. The count is read from column 0, and 0 is returned when no row maps.
        String sql = String.format("SELECT count(1) AS cnt FROM %s WHERE %s=?", DbCipherUtil.hashForDb("pwd"), DbCipherUtil.hashForDb("uid"));
        Cursor cursor = mDb.rawQuery(sql, uid + "");
        return FrmDbUtil.mapToOneOrDefault(cursor, new Function<Cursor, Integer>() {
            @Override
            public Integer apply(Cursor cursor) throws Exception {
                return cursor.getInt(0);
            }
        }, 0);
    }

    public List<PasswordGroup> getPasswords(int uid, final byte[] key) {
        // Selects only the short column list, ordered by group_id; the grouping loop below depends
        // on that order.
        String sql = "SELECT " + TextUtils.join(",", AuxDaoUtil.PASS_SHORT_COL) + " FROM pwd" +
                " WHERE uid = " + uid +
                " ORDER BY group_id";
        Cursor cursor = mDb.query(sql);
        List<Password> passwords = FrmDbUtil.mapToList(cursor, new Function<Cursor, Password>() {
            @Override
            public Password apply(Cursor cursor) throws Exception {
                // false is passed together with the short column list; getPassword and
                // exportPasswords pass true with the full list.
                return DbConvertUtil.cursor2Password(cursor, key, false);
            }
        });
        List<PasswordGroup> allList = new ArrayList<>();
        PasswordGroup group = null;
        for (Password pass : passwords) {
            // A new group starts whenever group_id differs from the previous row's. Example: rows
            // with group ids 1, 1, 2 give two groups holding two and one passwords. Without the
            // ORDER BY, a group id seen again later would produce a second group entry for it.
            if (group == null || group.id != pass.groupId) {
                group = KUtil.getGroup(pass.groupId);
                // The list is replaced on each group object returned here, so it holds only this
                // query's rows.
                group.passwords = new ArrayList<>();
                allList.add(group);
            }
            group.passwords.add(pass);
        }
        return allList;
    }

    public Password getPassword(@NonNull int pid, final byte[] key) {
        // Looks up one row by rowid with the full column list; returns null when the id matches
        // nothing.
        String sql = FrmDbUtil.selectWhereSql(AuxDaoUtil.PASS_FULL_COL, "pwd", "rowid");
        Cursor cursor = mDb.query(sql, pid + "");
        return FrmDbUtil.mapToOneOrDefault(cursor, new Function<Cursor, Password>() {
            @Override
            public Password apply(Cursor cursor) throws Exception {
                return DbConvertUtil.cursor2Password(cursor, key, true);
            }
        }, null);
    }

    public PasswordQA[] getQAs(@NonNull int pid, final byte[] key) {
        String sql = FrmDbUtil.selectWhereSql(new String[]{"pwd_id", "question", "answer"}, "qa", "pwd_id");
        Cursor cursor = mDb.query(sql, pid + "");
        List<PasswordQA> allList = FrmDbUtil.mapToList(cursor, new Function<Cursor, PasswordQA>() {
            @Override
            public PasswordQA apply(Cursor cursor) throws Exception {
                return DbConvertUtil.cursor2QA(cursor, key);
            }
        });
        // No rows gives null rather than an empty array, so callers must null-check the result.
        if (allList.size() > 0) {
            return allList.toArray(new PasswordQA[allList.size()]);
        }
        return null;
    }

    public SubPassword[] getSubPasswords(@NonNull int pid, final byte[] key) {
        String sql = FrmDbUtil.selectWhereSql(new String[]{"pwd_id", "name", "password"}, "sub_pwd", "pwd_id");
        Cursor cursor = mDb.query(sql, pid + "");
        List<SubPassword> allList = FrmDbUtil.mapToList(cursor, new Function<Cursor, SubPassword>() {
            @Override
            public SubPassword apply(Cursor cursor) throws Exception {
                return DbConvertUtil.cursor2SubPassword(cursor, key);
            }
        });
        // Same rule as getQAs: null, not an empty array, when the password has no sub-passwords.
        if (allList.size() > 0) {
            return allList.toArray(new SubPassword[allList.size()]);
        }
        return null;
    }

    public ThirdPartPassword getThirdPartPasswords(@NonNull int pid, final byte[] key) {
        String sql = FrmDbUtil.selectWhereSql(new String[]{"logo", "pwd_id", "link_id", "account", "password"},
                "thirdpard", "pwd_id");
        Cursor cursor = mDb.query(sql, pid + "");
        // Only one third-party row is mapped per password; null when the password has none.
        return FrmDbUtil.mapToOneOrDefault(cursor, new Function<Cursor, ThirdPartPassword>() {
            @Override
            public ThirdPartPassword apply(Cursor cursor) throws Exception {
                return DbConvertUtil.cursor2ThirdpartPassword(cursor, key);
            }
        }, null);
    }

    /**
     * 添加passport
     *
     * @param key : 和其他字段使用相同的key
     * @return passport主键id
     */
    public int addPassword(int uid, @NonNull Password pass, final byte[] key) {

        // If savePwd throws, setTransactionSuccessful is skipped and endTransaction in finally
        // ends the transaction without marking it successful, so no partial insert is kept.
        mDb.beginTransaction();
        try {

            int pid = AuxDaoUtil.savePwd(mDb, key, uid, pass);

            mDb.setTransactionSuccessful();
            return pid;
        } finally {
            mDb.endTransaction();
        }
    }

    public void importPasswords(int uid, List<PasswordGroup> passwordGroup, final byte[] key) {
        //保存密码,记录新旧id
        SparseArray<Integer> old2New = new SparseArray<>();
        for (PasswordGroup group : passwordGroup) {
            for (Password pass : group.passwords) {
                // Each password is saved in its own transaction, so a failure partway through
                // leaves the passwords already saved in place.
                mDb.beginTransaction();
                try {
                    int oldId = pass.id;
                    int newId = AuxDaoUtil.savePwd(mDb, key, uid, pass);
                    // Maps the id each password had in the imported data to its new rowid. Links
                    // are remapped only after every password is saved, because a binding may point
                    // at a password that comes later in the list.
                    old2New.put(oldId, newId);
                    mDb.setTransactionSuccessful();
                } finally {
                    mDb.endTransaction();
                }
            }
        }

        //保存第三方绑定信息
        for (PasswordGroup group : passwordGroup) {
            for (Password pass : group.passwords) {
                ThirdPartPassword tpp = pass.thirdPartPassword;
                if (tpp != null && tpp.linkId != null) {
                    // SparseArray.get returns null for a key it lacks, meaning the link targets a
                    // password not in this import. Example: old link 9 that was saved as new row
                    // 42 becomes link_id 42.
                    Integer newLinkPid = old2New.get(tpp.linkId.intValue());
                    if (newLinkPid == null) {
                        //脏数据: 删除绑定
                        log.error("脏数据： linkId[{}]指向不存在的password", tpp.linkId);
                        pass.thirdPartPassword = null;
                        // The binding is dropped both from the object and from the table, so the
                        // returned data and the stored rows agree.
                        mDb.delete("thirdpard", "pwd_id = " + pass.id);
                    } else {
                        tpp.linkId = newLinkPid;
                        try {
                            mDb.beginTransaction();
                            ContentValues cv = new ContentValues();
                            cv.put("link_id", newLinkPid);
                            // Only link_id is rewritten in this update.
                            mDb.update(key, "thirdpard", cv, "pwd_id=" + pass.id);
                            mDb.setTransactionSuccessful();
                        } finally {
                            mDb.endTransaction();
                        }
                    }
                }
            }
        }
    }

    public List<PasswordGroup> exportPasswords(int uid, final byte[] key) {
        // Same query shape as getPasswords, but with the full column list; grouping is then done
        // by AuxDaoUtil.sortPassToPassgroup.
        String sql = "SELECT " + TextUtils.join(",", AuxDaoUtil.PASS_FULL_COL) +
                " FROM pwd WHERE uid = " + uid +
                " ORDER BY group_id";
        Cursor cursor = mDb.query(sql);
        List<Password> passes = FrmDbUtil.mapToList(cursor, new Function<Cursor, Password>() {
            @Override
            public Password apply(Cursor cursor) throws Exception {
                return DbConvertUtil.cursor2Password(cursor, key, true);
            }
        });
        List<PasswordGroup> allList = AuxDaoUtil.sortPassToPassgroup(passes);

        //加载其他包含的对象
        for (PasswordGroup pg : allList) {
            // Each password then costs three more queries for its child rows; those fields stay
            // null where a password has none.
            if (pg.passwords != null && pg.passwords.size() > 0) {
                for (Password pwd : pg.passwords) {
                    pwd.qas = getQAs(pwd.id, key);
                    pwd.subPasswords = getSubPasswords(pwd.id, key);
                    pwd.thirdPartPassword = getThirdPartPasswords(pwd.id, key);
                }
            }
        }
        return allList;
    }

    public void updatePassword(@NonNull Password pass, byte[] key) {
        mDb.beginTransaction();
        try {
            ContentValues cv = new ContentValues();

            //passport
            AuxDaoUtil.putPwd2Cv(cv, pass);
            // modify_time is set to the current time on every update, whatever fields changed.
            cv.put("modify_time", Long.valueOf(SqlUtil.fromDate(new Date())));
            mDb.update(key, "pwd", cv, "rowid = " + pass.id);

            //qa
            mDb.delete("qa", "pwd_id = " + pass.id);
            AuxDaoUtil.saveQa(mDb, key, pass.id, pass.qas, cv);

            //subPasswords
            mDb.delete("sub_pwd", "pwd_id = " + pass.id);
            AuxDaoUtil.saveSubPass(mDb, key, pass.id, pass.subPasswords, cv);

            //thirdPartPass
            mDb.delete("thirdpard", "pwd_id = " + pass.id);
            AuxDaoUtil.saveThirdPass(mDb, key, pass.id, pass.thirdPartPassword, cv);
            // A password with no account has its incoming bindings removed, so other passwords no
            // longer link to it.
            if(pass.account == null){
                //没有account时，删除其他密码对它的绑定
                mDb.delete("thirdpard", "link_id = " + pass.id);
            }

            // All deletes and re-inserts commit together; if any save throws, the old child rows
            // are not lost.
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

    /**
     * 删除密码，以及他的绑定信息，关联信息，附加属性
     */
    public void deletePassword(int pid) {
        mDb.beginTransaction();
        try {
            mDb.delete("pwd", "rowid = " + pid);
            mDb.delete("qa", "pwd_id = " + pid);
            mDb.delete("sub_pwd", "pwd_id = " + pid);
            // Removes both the bindings this password owns and those in other passwords whose
            // link_id points at it.
            mDb.delete("thirdpard", String.format("%s = %s OR %s = %s", "pwd_id", pid, "link_id", pid));
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

    /**
     * 更新密码key
     */
    public void updateKey(int uid, byte[] srcKey, byte[] newKey) {
        mDb.beginTransaction();
        try {
            String[] cols = AuxDaoUtil.PASS_STR_COL;
            // Re-encodes the string columns of the user's pwd rows from srcKey to newKey. It runs
            // inside this method's transaction, so the key change commits for all four tables or
            // for none.
            AuxDaoUtil.updateKeyWithoutTXN(mDb, srcKey, newKey, "pwd", cols, "uid=" + uid);
            // Child tables are filtered by the user's password ids rather than by uid. Example:
            // pids 3 and 7 give "pwd_id IN (3,7)".
            String pidIn = "pwd_id IN (" + TextUtils.join(",", AuxDaoUtil.getAllPidBytUid(mDb, uid)) + ")";
            cols = AuxDaoUtil.QA_STR_COL;
            AuxDaoUtil.updateKeyWithoutTXN(mDb, srcKey, newKey, "qa", cols, pidIn);
            cols = AuxDaoUtil.SP_STR_COL;
            AuxDaoUtil.updateKeyWithoutTXN(mDb, srcKey, newKey, "sub_pwd", cols, pidIn);
            cols = AuxDaoUtil.TPP_STR_COL;
            AuxDaoUtil.updateKeyWithoutTXN(mDb, srcKey, newKey, "thirdpard", cols, pidIn);
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

    @Deprecated
    public void close() {
        // Always throws UnableToRunHereException.
        throw new UnableToRunHereException("该方法仅供调试用");
    }
}
