/*
 * Facade over the user and password DAOs for account and stored-password operations. Most methods
 * pass the caller's key bytes straight through to a DAO. The logic added here is turning a
 * constraint violation into AlreadyExistsException, re-keying both DAOs in one call, and
 * assembling a full password from several DAO reads.
 */
package com.peldefen.keybox.lib.repo.db;

import android.database.sqlite.SQLiteConstraintException;
import android.support.annotation.NonNull;

import me.jzn.core.beans.Acc;
import com.peldefen.keybox.beans.Password;
import com.peldefen.keybox.beans.PasswordGroup;
import com.peldefen.keybox.exceptions.AlreadyExistsException;
import com.peldefen.keybox.lib.repo.db.dao.PasswordDao;
import com.peldefen.keybox.lib.repo.db.dao.UserDao;

import java.util.List;

import me.xqs.core.exceptions.UnableToRunHereException;

public class SqlRepository {
    @NonNull
    private UserDao mUserDao;
    @NonNull
    private PasswordDao mPasswordDao;

    public SqlRepository(UserDao userDao, PasswordDao passwordDao) {
        mUserDao = userDao;
        mPasswordDao = passwordDao;
    }

    public int saveUser(Acc acc, byte[] key) throws AlreadyExistsException {
        try {
            return mUserDao.saveUser(acc,key);
        }catch (SQLiteConstraintException e){
            throw new AlreadyExistsException("user exists:" + acc.asString());
        }
    }

    public int updateUserAcc(int uid, Acc acc, byte[] dbkey){
        return mUserDao.updateAcc(uid,acc,dbkey);
    }

    public void updateKey(int uid,byte[] oldKey,byte[] newKey){
        // User rows are re-keyed first and password rows second; nothing here rolls back the first
        // step if the second throws.
        mUserDao.updateKey(uid,oldKey,newKey);
        mPasswordDao.updateKey(uid,oldKey,newKey);
    }

    /**登录*/
    public Integer isValidUser(Acc acc,byte[] dbkey){
        return mUserDao.isValidUser(acc,dbkey);
    }

    /**密码数量*/
    public int getPassCount(int uid){
        return mPasswordDao.getPassCount(uid);
    }

    /**密码列表*/
    public List<PasswordGroup> getPasswords(int uid,byte[] dbkey){
        return mPasswordDao.getPasswords(uid,dbkey);
    }

    /**密码详情*/
    public Password getPassword(@NonNull int pid,byte[] dbkey){
        return mPasswordDao.getPassword(pid,dbkey);
    }

    /**完整密码详情*/
    public Password getFullPassword(@NonNull int pid,byte[] dbkey){
        // If the base record is missing, this returns null and skips the extra lookups. Otherwise
        // it attaches the QAs, sub-passwords and third-party entry, all read with the same key.
        Password password = mPasswordDao.getPassword(pid,dbkey);
        if(password!=null) {
            password.qas = mPasswordDao.getQAs(pid,dbkey);
            password.subPasswords = mPasswordDao.getSubPasswords(pid,dbkey);
            password.thirdPartPassword = mPasswordDao.getThirdPartPasswords(pid,dbkey);
        }
        return password;
    }

    /**添加密码*/
    public int addPassword(int uid,@NonNull Password password,byte[] dbkey){
        return mPasswordDao.addPassword(uid,password,dbkey);
    }

    /**导入密码*/
    public void importPasswords(int uid,List<PasswordGroup> passwords,byte[] dbkey) {
        mPasswordDao.importPasswords(uid,passwords,dbkey);
    }

    /**导出密码*/
    @Deprecated
    public List<PasswordGroup> exportPasswords(int uid,byte[] dbkey){
        return mPasswordDao.exportPasswords(uid,dbkey);
    }

    /**更新密码*/
    public void updatePassword(@NonNull Password password,byte dbkey[]){
        mPasswordDao.updatePassword(password,dbkey);
    }

    /**删除密码*/
    public void deletePassword(int pid){
        mPasswordDao.deletePassword(pid);
    }

    /**仅供测试使用*/
    @Deprecated
    public void reset(UserDao userDao,PasswordDao passwordDao){
        // This always throws, so the DAOs can never be swapped through this method.
        throw new UnableToRunHereException("该方法仅供调试用");
    }
}
