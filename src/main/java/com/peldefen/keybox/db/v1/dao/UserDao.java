/*
 * Stores and checks user rows through DataBaseCipherWrapper, using each user's own password as the
 * cipher key for that row. The password column holds the hash from DbCipherUtil.hashKeyToDb, built
 * with an AES-128 CBC coder over the device key. saveUser adds a row, and isValidUser returns a
 * row's rowid from account plus password. updateAcc, updateKey and deleteUser then act on that
 * rowid.
 */
package com.peldefen.keybox.db.v1.dao;

import static com.peldefen.keybox.db.v1.inner.DbInfo.DbColumn.ROW_ID;

import android.content.ContentValues;
import android.database.Cursor;

import com.peldefen.keybox.db.v1.inner.DataBaseCipherWrapper;
import com.peldefen.keybox.db.v1.inner.DbInfo.UserTable;
import com.peldefen.keybox.db.v1.inner.util.DbCipherUtil;
import com.peldefen.keybox.db.v1.misc.FrmDbUtil;

import me.jzn.core.beans.Acc;
import me.jzn.core.cipher.AES128Coder;
import me.jzn.core.cipher.BaseCipherCoder;
import me.jzn.core.utils.ByteUtil;
import me.jzn.core.utils.CommUtil;

public class UserDao {
    /**
     * Built once from the device key; it and mDeviceKey are both handed to hashKeyToDb whenever a
     * password is hashed.
     */
    private AES128Coder mAes;
    private final DataBaseCipherWrapper mDb;
    private byte[] mDeviceKey;

    public UserDao(DataBaseCipherWrapper db, byte[] deviceKey) {
        this.mDb = db;
        mDeviceKey = deviceKey;
        mAes = new AES128Coder(deviceKey, BaseCipherCoder.CipherMode.CBC);
    }

    /**
     * @return userId, -1为失败
     */
    public int saveUser(Acc acc, byte[] password) {
        int userId;
        byte[] hasedPwd = DbCipherUtil.hashKeyToDb(password, mAes, mDeviceKey);
        ContentValues cv = new ContentValues();
        cv.put(UserTable.COL_ACCOUNT, acc.asString());
        cv.put(UserTable.COL_PASSWORD, hasedPwd);
        // The long rowid is narrowed to int, and the user's own password, not the device key, is
        // the key the row is encoded with.
        userId = (int) mDb.insert(password, UserTable.TABLE, cv);
        return userId;
    }

    /**
     * 更新用户帐号
     * @return 成功更新行数
     */
    public int updateAcc(int userId, Acc account, byte[] password) {
        int mods;
        ContentValues cv = new ContentValues();
        cv.put(UserTable.COL_ACCOUNT, account.asString());
        // The char '=' joins onto the String, so userId 7 gives "rowid=7"; the password column is
        // left out of cv and so is not rewritten.
        mods = mDb.update(password, UserTable.TABLE, cv, ROW_ID + '=' + userId);
        return mods;
    }

    /**
     * 更新用户密码
     */
    public int updateKey(int userId, byte[] oldPwd, byte[] newPwd) {
        int mods;
        // The account is read back with the old password and written again with newPwd as the key,
        // so both columns end up encoded under the new password.
        Acc acc = AuxDaoUtil.getAcc(mDb, userId, oldPwd);
        ContentValues cv = new ContentValues();
        byte[] hasedPwd = DbCipherUtil.hashKeyToDb(newPwd, mAes, mDeviceKey);
        cv.put(UserTable.COL_ACCOUNT, acc.asString());
        cv.put(UserTable.COL_PASSWORD, hasedPwd);
        mods = mDb.update(newPwd, UserTable.TABLE, cv, ROW_ID + '=' + userId);
        return mods;
    }

    /**
     * @return 用户数, 无记录时为0
     */
    public int getUserCnt() {
        int cnt;
        // rawQuery skips the wrapper's SQL rewriting, so the table name is hashed here by hand;
        // with no row the default 0 is returned.
        String sql = String.format(
            "SELECT count(1) AS cnt FROM %s",
            DbCipherUtil.hashForDb(UserTable.TABLE));
        cnt = FrmDbUtil.mapToOneOrDefault(mDb.rawQuery(sql), cursor -> {
            return cursor.getInt(0);
        }, 0);
        return cnt;
    }

    /**
     * 删除使用用户
     * @return 成功删除的帐号条数
     */
    public int deleteUser(int userId) {
        int mods = mDb.delete(UserTable.TABLE, ROW_ID + '=' + userId);
        return mods;
    }

    /**
     * @return 帐号正确时为用户rowid, 否则为null
     */
    public Integer isValidUser(Acc account, byte[] password) {
        String sql =
            String.format("SELECT %s FROM %s WHERE %s=? AND %s=?", ROW_ID, UserTable.TABLE,
                UserTable.COL_ACCOUNT, UserTable.COL_PASSWORD);
        // Both query arguments are encoded with the candidate password, so an unknown account or a
        // wrong password matches no row and null is returned.
        String pwdHex =
            ByteUtil.toHex(
                DbCipherUtil.encodeValueToDb(password, DbCipherUtil.hashKeyToDb(password, mAes,
                    mDeviceKey)));
        String accountEncode = DbCipherUtil.encodeValueToDb(password, account.asString());
        Integer result =
            FrmDbUtil.mapToOneOrDefault(mDb.query(sql, accountEncode, pwdHex), cs ->
                cs.getInt(0), null);
        return result;
    }

    @Deprecated
    public void close() {
        CommUtil.close(mDb);
    }
}
