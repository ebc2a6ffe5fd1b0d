/*
 * Implements SqlManager over the v1 database for a single user. It supports checking credentials,
 * importing and exporting all passwords, counting users, deleting the user and closing.
 * getAllGroups returns null, and every other operation throws UnsupportedOperationException. The
 * constructor builds both DAOs. isValidUser must succeed first, because it sets mUid, which
 * import, export and deleteUser pass on together with mKey. close releases the DAOs and clears the
 * key.
 */
package com.peldefen.keybox.db.v1;

import com.peldefen.keybox.beans.AllData;
import com.peldefen.keybox.beans.Password;
import com.peldefen.keybox.beans.PasswordGroup;
import com.peldefen.keybox.beans.autofill.AutofillDataset;
import com.peldefen.keybox.db.v1.beans.DbPasswordGroup;
import com.peldefen.keybox.db.v1.dao.PasswordDao;
import com.peldefen.keybox.db.v1.dao.UserDao;
import com.peldefen.keybox.db.v1.inner.DataBaseCipherWrapper;
import com.peldefen.keybox.db.v1.inner.DbCipherHelper;
import com.peldefen.keybox.exceptions.AlreadyExistsException;
import com.peldefen.keybox.intfs.SqlManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.jzn.core.beans.Acc;

import org.slf4j.LoggerFactory;

public class SqlRepository implements SqlManager {
    /**
     * Holds the cloudKey constructor argument and is passed only to UserDao.
     */
    protected byte[] sDeviceKey;
    protected String mUserName;
    protected byte[] mKey;
    /**
     * Stays 0 until isValidUser succeeds and becomes -1 after close. The methods that use it do
     * not check it.
     */
    protected int mUid;// 当前用户id

    protected UserDao mUserDao;
    protected PasswordDao mPasswordDao;

    public SqlRepository(byte[] cloudKey, String username, byte[] dbKey) {
        this.sDeviceKey = cloudKey;
        this.mUserName = username;
        this.mKey = dbKey;
        {
            // Both DAOs share one DataBaseCipherWrapper built on one DbCipherHelper.
            DbCipherHelper helper = new DbCipherHelper();
            DataBaseCipherWrapper cipherWrapper = new DataBaseCipherWrapper(helper);
            mUserDao = new UserDao(cipherWrapper, sDeviceKey);
            mPasswordDao = new PasswordDao(cipherWrapper);
        }
        LoggerFactory.getLogger("sql").error("new SqlRepoV1");
    }

    /**
     * v1数据库名
     */
    public static String getDbName(){
        // A fresh DbCipherHelper is created only to read its database name, independent of any
        // repository instance.
        return new DbCipherHelper().getDatabaseName();
    }

    @Override
    public void createUser() throws AlreadyExistsException {
        throw new UnsupportedOperationException();
    }

    /**
     * 用户名和密码是否有效
     */
    @Override
    public boolean isValidUser(){
        // Looks up mUserName with mKey. A null uid means the credentials are not valid. On success
        // the uid is stored in mUid for later calls.
        Acc acc = new Acc(mUserName);
        Integer uid = mUserDao.isValidUser(acc, mKey);
        if(uid==null){
            return false;
        }
        mUid = uid;
        return true;
    }

    @Override
    public List<PasswordGroup> getAllGroups(){
        // Returns null instead of throwing like the other unsupported operations, so callers must
        // handle a null list.
        return null;
    }

    @Override
    public void updateUserAcc(String name) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void reKey(byte[] newKey) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getPassCount() {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<PasswordGroup> getPasswords() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Password getPasswordWidhPass(int passId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Password getFullPassword(int passId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addGroup(PasswordGroup group) {
        throw new UnsupportedOperationException("dbV1 不支持passwordGroup修改");
    }

    @Override
    public void removeGroup(int gid) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void renameGroup(int gid, String name) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void reorderGroup(int fromGid, int toGid) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int addPassword(Password password) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void importPasswords(AllData allData) {
        // A null allPasswords throws here. Each group is converted by ConverToDbUtilV1, which also
        // rewrites the groupId of the caller's Password objects, and the whole list is written in
        // one DAO call for mUid under mKey.
        int size = allData.allPasswords.size();//分组
        List<DbPasswordGroup> groups = new ArrayList<>(size);
        for (PasswordGroup group : allData.allPasswords) {
            DbPasswordGroup dbPasswordGroup = ConverToDbUtilV1.toPassGroup(group);
            groups.add(dbPasswordGroup);
        }
        mPasswordDao.importPasswords(mUid, groups, mKey);
    }

    @Override
    public AllData exportPasswords() {
        // A null result from the DAO is passed on as a null AllData. Otherwise each group is
        // converted by ConverFromDbV1, keeping the DAO's order.
        List<DbPasswordGroup> groups = mPasswordDao.exportPasswords(mUid, mKey);
        if(groups!=null) {
            List<PasswordGroup> list = new ArrayList<>(groups.size());
            for (DbPasswordGroup group : groups) {
                PasswordGroup newGroup = ConverFromDbV1.toPassGroup(group);
                list.add(newGroup);
            }

            AllData allData = new AllData();
            allData.allPasswords = list;
            return allData;
        }
        return null;
    }

    @Override
    public void updatePassword(Password password) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<Integer, Integer> getPassCountByGroup() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void deletePassword(int passId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void deleteAutofill(AutofillDataset dataset) {
        throw new UnsupportedOperationException();
    }

    public int getUserCnt() {
        return mUserDao.getUserCnt();
    }

    @Override
    public void deleteUser() {
        // The user record is removed first, then every password stored under the same mUid.
        mUserDao.deleteUser(mUid);
        mPasswordDao.deleteAllByUid(mUid);
    }

    @Override
    public void close() {
        // The null checks let close run more than once. After it, the DAOs, the key and the uid
        // are cleared, so any further DAO call throws NullPointerException.
        if (mUserDao != null) {
            mUserDao.close();
            mUserDao = null;
        }

        if (mPasswordDao != null) {
            mPasswordDao.close();
            mPasswordDao = null;
        }
        mKey = null;
        mUid = -1;

        LoggerFactory.getLogger("sql").error("SqlRepoV1 close  xxxxxxxxxxx");
    }
}
