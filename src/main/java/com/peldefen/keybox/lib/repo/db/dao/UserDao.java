/*
 * Stores user rows holding an account and a hash of the user's key, and checks logins against
 * them. Writes hand the key to the wrapper's insert and update. isValidUser rebuilds the encoded
 * account and encoded key hash with the same key, so the lookup can match stored values directly
 * in SQL. updateKey reads the account with the old key before writing it and the new hash under
 * the new key.
 */
package com.peldefen.keybox.lib.repo.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import me.jzn.core.beans.Acc;
import com.peldefen.keybox.lib.repo.db.inner.DataBaseCipherWrapper;
import com.peldefen.keybox.lib.repo.db.inner.util.DbCipherUtil;

import io.reactivex.functions.Function;

import me.xqs.core.exceptions.UnableToRunHereException;
import me.xqs.core.utils.ByteUtil;
import me.xqs.framework.db.FrmDbUtil;

/**
 * 用户操作
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class UserDao {

    @NonNull
    private final DataBaseCipherWrapper mDb;

    public UserDao(@NonNull DataBaseCipherWrapper db) {
        mDb = db;
    }

    /**
     * 保存用户
     *
     * @param key : 用以加密的密钥
     * @return rowid, 新用户id
     */
    public int saveUser(Acc acc, byte[] key) {
        ContentValues values = new ContentValues();
        // The key itself is not stored; its hash is saved in the password column.
        byte[] password = DbCipherUtil.hashKeyToDb(key);
        values.put("account", acc.asString());
        values.put("password", password);
        // insert returns the new rowid as a long; it is narrowed to int and used as the user id.
        return (int) mDb.insert(key, "user", values);
    }

    /**
     * 修改账号
     *
     * @param id  :用户id
     * @param acc : 新账号，不可为null
     */
    public int updateAcc(int id, Acc acc, byte[] key) {
        ContentValues values = new ContentValues();
        values.put("account", acc.asString());
        return mDb.update(key, "user", values, "rowid=" + id);
    }

    /**
     * 修改密钥
     */
    public int updateKey(int uid, byte[] srcKey, byte[] desKey) {
        //更新数据库用户数据
        Acc acc = AuxDaoUtil.getAcc(mDb, uid, srcKey);

        // The account was read back with srcKey above because it must be written again under
        // desKey along with the new key hash.
        ContentValues values = new ContentValues();
        byte[] password = DbCipherUtil.hashKeyToDb(desKey);
        values.put("account", acc.asString());
        values.put("password", password);
        // Returns the number of rows changed, 0 if uid matches no user.
        return mDb.update(desKey, "user", values, "rowid=" + uid);
    }

    /**
     * 删除用户
     *
     * @param id : 用户id
     */
    public int deleteUser(int id) {
        return mDb.delete("user", "rowid=" + id);
    }

    /**
     * 判断一个账号密码是否有效，检测是否已经存在
     *
     * @return null:用户无效；否则用户id
     */
    public Integer isValidUser(Acc acc, byte[] key) {
        String sql = String.format("SELECT %s FROM %s WHERE %s=? AND %s=?", "rowid", "user", "account", "password");
        byte[] pwdInDb = DbCipherUtil.hashKeyToDb(key);
        // Both parameters are encoded with the given key, so a wrong key produces different values
        // and no row matches. The password hash is compared as a hex string.
        String cipherPass = ByteUtil.toHexString(DbCipherUtil.encodeValueToDb(key, pwdInDb));
        String cipherAcc = DbCipherUtil.encodeValueToDb(key, acc.asString());
        Cursor cursor = mDb.query(sql, cipherAcc, cipherPass);
        return FrmDbUtil.mapToOneOrDefault(cursor, new Function<Cursor, Integer>() {
            @Override
            public Integer apply(Cursor cursor) throws Exception {
                // Returns the matched rowid; null when no row matches.
                return cursor.getInt(0);
            }
        }, null);
    }

    @Deprecated
    public void close() {
        // Always throws UnableToRunHereException.
        throw new UnableToRunHereException("该方法仅供调试用");
    }
}
