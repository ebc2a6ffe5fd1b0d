/*
 * Keeps one user's passwords, password groups and autofill datasets in a Room database opened
 * through BaseCipherRoomManager with a key, named from the username through buildDbName. After
 * construction, createUser makes the database file or isValidUser checks it. Most data methods are
 * synchronized on the manager and check mRoomDb first. Writes that touch a password row and its
 * attached rows (QAs, sub passwords, third parts, files, extras, downgrade) run in one
 * runInTransaction, so a failure leaves neither half written. Import and export turn the beans to
 * and from the Db* beans through ConverUtilToDb and ConverUtilFromDb; close or deleteUser end the
 * instance's use.
 */
package com.peldefen.keybox.db.v2;

import com.peldefen.keybox.beans.AllData;
import com.peldefen.keybox.beans.Password;
import com.peldefen.keybox.beans.PasswordGroup;
import com.peldefen.keybox.beans.autofill.AutofillDataset;
import com.peldefen.keybox.db.v2.beans.DbPwd;
import com.peldefen.keybox.db.v2.beans.DbPwdGroup;
import com.peldefen.keybox.db.v2.beans.DbThirdPart;
import com.peldefen.keybox.db.v2.inner.MyDatabase;
import com.peldefen.keybox.db.v2.inner.room.auxbean.GroupAndPwd;
import com.peldefen.keybox.db.v2.inner.room.auxbean.GroupPassCnt;
import com.peldefen.keybox.db.v2.inner.room.auxbean.PwdAndAttached;
import com.peldefen.keybox.db.v2.inner.room.dao.DbAutofillDao;
import com.peldefen.keybox.db.v2.inner.room.dao.DbPassAttachedDao;
import com.peldefen.keybox.db.v2.inner.room.dao.DbPassDao;
import com.peldefen.keybox.db.v2.inner.utils.AuxAutofillDbUtil;
import com.peldefen.keybox.db.v2.inner.utils.DebugRoomCacheUtil;
import com.peldefen.keybox.exceptions.AlreadyExistsException;
import com.peldefen.keybox.intfs.SqlManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;

import me.jzn.alib.ALib;
import me.jzn.alib.utils.AndrPathUtil;
import me.jzn.android.room.BaseCipherRoomManager;
import me.jzn.core.Core;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.utils.CommUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SQL内部存储方案,v2
 * <p>
 * 功能包括:
 * 1. 密码存储
 * 2. autofill存储
 */
public class DbManager extends BaseCipherRoomManager<MyDatabase> implements SqlManager {
    private static final Logger log = LoggerFactory.getLogger(DbManager.class);
    static final int LEGACY_OTHER_ID = 10000;

    /**
     * {@link #createUser()} or {@link #isValidUser()} should be called after init
     *
     * @param key 数据库加密用的key
     */
    public DbManager(boolean showSql, String username, byte[] key) {
        // The name from buildDbName is passed on, so the database file is never named by the raw
        // username.
        super(showSql, buildDbName(username), MyDatabase.class, key);
        SqlLog.init(Core.isDebug());// init log

        // Debug builds only: if the file exists and Room is already open at this point,
        // construction fails, and the instance is registered with DebugRoomCacheUtil, which close
        // removes it from again.
        if (Core.isDebug()) {
            if (AndrPathUtil.getDbFile(mDbName).exists() && mRoomDb.isOpen()) {
                throw new IllegalStateException("刚创建,room就已经打开了!");
            }
            DebugRoomCacheUtil.add(this);
            SqlLog.error("✅✅✅open Dbmanager:" + username);
        }
    }

    /**
     * 旧版本构造函数，只为保持兼容性
     */
    @Deprecated
    public DbManager(String dbName, byte[] key) {
        // The given name is used as the database name as it is, without buildDbName, and neither
        // SqlLog nor the debug registration runs.
        super(false, dbName, MyDatabase.class, key);
    }

    /**
     * 旧版本构造函数，只为保持兼容性
     */
    @Deprecated
    public DbManager(boolean showSql, String username) {
        // The username goes to the base class as the name without buildDbName, so it does not
        // match files made by the main constructor.
        super(showSql, username, null);
    }

    protected static String buildDbName(String userName) {
        // For example, "alice" becomes "keybox-" followed by hashForDb("alice"); _userExist and
        // updateUserAcc use this same mapping so they find the same file.
        userName = DbNameHashUtil.hashForDb(userName);
        return "keybox-" + userName;
    }

    @Override
    public synchronized void createUser() throws AlreadyExistsException {
        Objects.requireNonNull(mRoomDb, "createUser尚未初始化db");
        if (ALib.app().getDatabasePath(mDbName).exists()) {
            throw new AlreadyExistsException("db exists:" + mDbName);
        }
        //要执行一次sql,才会生成db文件
        mRoomDb.getPassDao().getPassCount();
    }

    /**
     * @return 判断用户是否存在
     * true:存在有效用户,false:不存在.
     */
    @Override
    public synchronized boolean isValidUser() {
        // The file is checked before any query because running a query creates the file, as
        // createUser relies on; checking first keeps a missing user from getting an empty
        // database.
        if (AndrPathUtil.getDbFile(mDbName).exists() == false)
            return false;

        Objects.requireNonNull(mRoomDb, "isValidUser尚未初始化db");

        // Any failure of the probe query, for example while opening the database with the key,
        // counts as "no valid user".
        try {
            mRoomDb.getPassDao().getPassCount();
            return true;
        } catch (Throwable e) {// 打开数据库错误,或者用户不存在
            String eCls = e.getClass().getName();
            // The corruption exception is matched by class name and returns false without logging;
            // every other error is logged before returning false.
            if ("com.tencent.wcdb.database.SQLiteDatabaseCorruptException".equals(eCls)) {
                return false;//打开数据库错误,返回false
            }

            log.error("数据库打开错误", e);
            return false;
        }
    }

    /**
     * Checks only whether the file exists, without opening any database; a null name throws
     * IllegalStateException.
     */
    public static boolean _userExist(String userName) {
        if (userName == null) {
            throw new IllegalStateException("userName should not be NULL!");
        }

        final String dbName = buildDbName(userName);
        return ALib.app().getDatabasePath(dbName).exists();
    }

    @Override
    public synchronized void updateUserAcc(String newUserName) {
        Objects.requireNonNull(mRoomDb, "updateUserAcc尚未初始化db");
        String oldDbName = mDbName;
        // Only the file is renamed here; mDbName and the open mRoomDb are not changed by this
        // method.
        String newDbName = buildDbName(newUserName);

        // Two usernames that map to the same name through buildDbName are refused, as is a target
        // file that already exists.
        if (oldDbName.equals(newDbName)) {
            throw new IllegalArgumentException("新旧用户名相同，无法更改");
        }
        File dbFile = ALib.app().getDatabasePath(newDbName);
        if (dbFile.exists()) {
            throw new IllegalArgumentException("用户[" + newUserName + "]已存在");
        }

        // File.renameTo reports failure as false rather than throwing, so false is turned into an
        // exception here.
        if (!ALib.app().getDatabasePath(oldDbName).renameTo(dbFile)) {
            throw new IllegalStateException("无法重命名dbFile");
        }
    }

    @Override
    public synchronized void reKey(byte[] newkey) {
        Objects.requireNonNull(mRoomDb, "reKey尚未初始化db");
        super.reKey(newkey);
    }

    @Override
    public synchronized int getPassCount() {
        Objects.requireNonNull(mRoomDb, "getPassCount尚未初始化db");
        return mRoomDb.getPassDao().getPassCount();
    }

    @Override
    public synchronized List<com.peldefen.keybox.beans.PasswordGroup> getPasswords() {
        Objects.requireNonNull(mRoomDb, "getPasswords尚未初始化db");

        // Each GroupAndPwd holds one group with its password rows; every row goes through
        // makeDbPwdBref before it is set on the group and converted, giving one PasswordGroup per
        // group row.
        final List<GroupAndPwd> passGroupAndPwds = mRoomDb.getPassDao().getAllPassGroupAndPwd();
        List<com.peldefen.keybox.beans.PasswordGroup> result = new ArrayList<>(passGroupAndPwds.size());
        for (GroupAndPwd groupAndPwd : passGroupAndPwds) {
            DbPwdGroup dbgroup = groupAndPwd.group;
            List<DbPwd> dbPwds = groupAndPwd.passwords;
            for (DbPwd dbPwd : dbPwds) {
                DbManagerAuxUtil.makeDbPwdBref(dbPwd);
            }
            dbgroup.passwords = dbPwds;
            com.peldefen.keybox.beans.PasswordGroup untyped = ConverUtilFromDb.toPassGroup(dbgroup);
            result.add(untyped);
        }

        return result;
    }

    @Override
    public synchronized com.peldefen.keybox.beans.Password getPasswordWidhPass(int pid) {
        Objects.requireNonNull(mRoomDb, "getPasswordWidhPass尚未初始化db");

        // Reads only the password row through getPasswordOnly, without the attached records that
        // getFullPassword loads.
        DbPwd dbp = mRoomDb.getPassDao().getPasswordOnly(pid);
        return ConverUtilFromDb.toPass(dbp);
    }

    @Override
    public synchronized com.peldefen.keybox.beans.Password getFullPassword(int pid) {
        Objects.requireNonNull(mRoomDb, "getFullPassword尚未初始化db");

        PwdAndAttached pwdAndAttached = mRoomDb.getPassDao().getOnePwd(pid);
        // Debug builds fail on an unknown pid; in release builds the null result is passed on to
        // toDbPwd.
        if (Core.isDebug() && pwdAndAttached == null) {
            throw new IllegalStateException("找不到dbpwd:" + pid);
        }
        DbPwd dbPwd = DbManagerAuxUtil.toDbPwd(pwdAndAttached);
        return ConverUtilFromDb.toPass(dbPwd);
    }

    @Override
    public synchronized List<com.peldefen.keybox.beans.PasswordGroup> getAllGroups() {
        Objects.requireNonNull(mRoomDb, "getAllGroups尚未初始化db");

        List<DbPwdGroup> allDbGroup = mRoomDb.getPassAttachedDao().getAllGroups();

        // A null or empty dao result both give a new empty list, never null.
        if (allDbGroup == null || allDbGroup.size() <= 0) {
            return new ArrayList<>(0);
        }

        List<com.peldefen.keybox.beans.PasswordGroup> result = new ArrayList<>(allDbGroup.size());
        for (DbPwdGroup dbGroup : allDbGroup) {
            result.add(ConverUtilFromDb.toPassGroup(dbGroup));
        }
        return result;
    }

    @Override
    public synchronized void addGroup(com.peldefen.keybox.beans.PasswordGroup group) {
        Objects.requireNonNull(mRoomDb, "addGroup尚未初始化db");
        DbPwdGroup dbGroup = ConverUtilToDb.toPassGroup(group);
        DbPassAttachedDao dbPassAttachedDao = mRoomDb.getPassAttachedDao();
        try {
            // Only when the insert fails with an exception whose simple class name ends in
            // SQLiteDatabaseLockedException is the default group checked: if it exists, the
            // failure is ignored; if not, the exception is thrown again.
            dbPassAttachedDao.insertPassworGroup(dbGroup);
        } catch (Throwable ex) {
            if (ex.getClass().getSimpleName().endsWith("SQLiteDatabaseLockedException")) {
                //判断默认组是否存在
                if (dbPassAttachedDao.isDefaultGroupExists() <= 0) {//不存在,就抛出异常
                    throw ex;
                }
                //存在,不再插入,不做任何事情;
                return;
            }
            // Every other failure is thrown again unchanged.
            throw ex;
        }
    }

    @Override
    public synchronized void removeGroup(int groupId) {
        Objects.requireNonNull(mRoomDb, "removeGroup尚未初始化db");
        DbPassAttachedDao subdao = mRoomDb.getPassAttachedDao();
        // Only the dao's group delete is called; this method itself deletes no password rows.
        subdao.deleteGroup(groupId);
    }

    @Override
    public synchronized void renameGroup(int groupId, String newName) {
        Objects.requireNonNull(mRoomDb, "renameGroup尚未初始化db");

        DbPassAttachedDao subdao = mRoomDb.getPassAttachedDao();
        subdao.updateGroupName(groupId, newName);
    }

    @Override
    public synchronized void reorderGroup(int groupId, int neworder) {
        Objects.requireNonNull(mRoomDb, "reorderGroup尚未初始化db");
        DbPassAttachedDao subdao = mRoomDb.getPassAttachedDao();
        subdao.updateGroupOrder(groupId, neworder);
    }

    @Override
    public synchronized Map<Integer, Integer> getPassCountByGroup() {
        Objects.requireNonNull(mRoomDb, "getPassCountByGroup尚未初始化db");
        // Maps group id to its password count; a group missing from the query result has no key,
        // and a repeated group id keeps the last count.
        List<GroupPassCnt> datas = mRoomDb.getPassDao().getPassCountByGroup();
        Map<Integer, Integer> result = new HashMap<>();
        for (GroupPassCnt data : datas) {
            result.put(data.getGroupId(), data.getCnt());
        }
        return result;
    }

    @Override
    public synchronized int addPassword(com.peldefen.keybox.beans.Password pwd) {
        Objects.requireNonNull(mRoomDb, "addPassword尚未初始化db");

        // The caller's id is cleared so the insert gets a new row id; this changes the passed
        // Password object too.
        pwd.id = null;
        @SuppressWarnings("all")
        final DbPwd dbPwd = ConverUtilToDb.toPass(pwd);
        DbPassDao subDao = mRoomDb.getPassDao();

        return mRoomDb.runInTransaction(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The long row id is cast to int, and resetPid gives that id to the DbPwd before
                // its attached records are inserted, so they refer to the new row.
                int addedRowId = (int) subDao.insert(dbPwd);//insert返回long
                DbManagerAuxUtil.resetPid(dbPwd, addedRowId);
                DbManagerAuxUtil.insertAttached(mRoomDb.getPassAttachedDao(), dbPwd);
                return addedRowId;
            }
        });
    }

    /**
     * 更新密码
     * qa 也算在更新里面
     */
    @Override
    public synchronized void updatePassword(com.peldefen.keybox.beans.Password pwd) {
        Objects.requireNonNull(mRoomDb, "updatePassword尚未初始化db");
        // An update without an id fails here, before any database work.
        Objects.requireNonNull(pwd.id, "密码id不能为空");

        @SuppressWarnings("all")
        final DbPwd dbPwd = ConverUtilToDb.toPass(pwd);
        // The password's own id is given to resetPid again so the attached records rebuilt from
        // this bean carry it.
        DbManagerAuxUtil.resetPid(dbPwd, dbPwd.getId());

        mRoomDb.runInTransaction(new Runnable() {
            @Override
            public void run() {
                // Updating works as replace: the row is updated, all six kinds of attached records
                // for the pid are deleted, and then everything in the bean is inserted again.
                mRoomDb.getPassDao().updateItem(dbPwd);

                //delete old pwd's qa and children;
                int pid = dbPwd.getId();
                DbPassAttachedDao subdao = mRoomDb.getPassAttachedDao();
                subdao.deleteQas(pid);
                subdao.deleteSubPwds(pid);
                subdao.deleteThirdParts(pid);
                subdao.deleteFiles(pid);
                subdao.deleteExtras(pid);
                subdao.deleteDowngrade(pid);

                //insert new qa & children;
                DbManagerAuxUtil.insertAttached(subdao, dbPwd);
            }
        });
    }

    @Override
    public synchronized void importPasswords(AllData allData) {
        Objects.requireNonNull(mRoomDb, "importPasswords尚未初始化db");
        List<com.peldefen.keybox.beans.PasswordGroup> allGroups = allData.allPasswords;
        final DbPassDao dbPassDao = mRoomDb.getPassDao();
        final DbPassAttachedDao dbPassAttachedDao = mRoomDb.getPassAttachedDao();
        final List<DbPwdGroup> dbpglist = ConverUtilToDb.toPassGroupList(allGroups);

        mRoomDb.runInTransaction(new Runnable() {
            @Override
            public void run() {
                // Groups are imported first, then passwords in two passes, all in one transaction,
                // so any failure rolls back the whole import, autofill included.
                DbManagerAuxUtil.importGroupsToDb(dbPassAttachedDao, dbpglist);

                //先插入密码
                Map<Integer, Integer> tpLP = new HashMap<>();//temp linkedPassword
                for (DbPwdGroup dbpg : dbpglist) {
                    List<DbPwd> pwds = dbpg.passwords;
                    for (DbPwd pwd : pwds) {
                        // Each imported password must carry its old id; it is recorded, cleared so
                        // the insert gets a new id, and the pair old to new goes into tpLP.
                        int oldPid = pwd.getId();
                        pwd.setId(null);
                        int newPid = (int) dbPassDao.insert(pwd);//是long
                        DbManagerAuxUtil.resetPid(pwd, newPid);//此时需要newId
                        tpLP.put(oldPid, newPid);//保存新旧pid的对应关系
                    }
                }

                //更新链接关系
                for (DbPwdGroup dbpg : dbpglist) {
                    List<DbPwd> pwds = dbpg.passwords;
                    for (DbPwd pwd : pwds) {
                        if (!CommUtil.isEmpty(pwd.getThirdPartPasswords())) {
                            Iterator<DbThirdPart> linkedItr = pwd.getThirdPartPasswords().iterator();
                            while (linkedItr.hasNext()) {
                                DbThirdPart lp = linkedItr.next();
                                if (lp == null || lp.getLinkId() == null) {
                                    continue;
                                }

                                Integer newLinkedPid = tpLP.get(lp.getLinkId());
                                // A linkId not among the imported passwords is logged and removed
                                // from the list, so it is not inserted.
                                if (newLinkedPid == null) {
                                    log.error("脏数据： linkId[{}]指向不存在的password", lp.getLinkId());
                                    linkedItr.remove();//remove invalid linked items
                                    continue;
                                }

                                lp.setLinkId(newLinkedPid);//set new linked pid
                            }
                        }

                        // Attached records are inserted only after their links are remapped.
                        DbManagerAuxUtil.insertAttached(dbPassAttachedDao, pwd);
                    }
                }

                //导入AutofillDataset
                List<AutofillDataset> datasets = allData.autofillDatasets;
                if (datasets != null) {
                    DbAutofillDao autofillDao = mRoomDb.getAutofillDao();
                    // Debug builds reject any dataset whose fields are null or empty before
                    // saving.
                    if (Core.isDebug()) {
                        for (AutofillDataset dataset : datasets) {
                            if (dataset.fields == null || dataset.fields.size() == 0) {
                                throw new ShouldNotRunHereException("dataset.fields == null");
                            }
                        }
                    }
                    // saveAutofillDatasets is called with true for imports.
                    AuxAutofillDbUtil.saveAutofillDatasets(autofillDao, datasets, true);
                }
            }
        });
    }

    @Override
    public synchronized AllData exportPasswords() {
        Objects.requireNonNull(mRoomDb, "exportPasswords尚未初始化db");
        final DbPassDao dbPassDao = ((MyDatabase) mRoomDb).getPassDao();

        //1. 获得组,密码不全
        final List<GroupAndPwd> passGroupAndPwds = dbPassDao.getAllPassGroupAndPwd();
        //2. 获得密码,补全组
        final List<PwdAndAttached> allPwdAndDowns = dbPassDao.getAllPwd();

        //3. 将密码对应到组
        List<com.peldefen.keybox.beans.PasswordGroup> allPswdGroups = new ArrayList<>(passGroupAndPwds.size());
        for (GroupAndPwd groupAndPass : passGroupAndPwds) {
            DbPwdGroup dbgroup = groupAndPass.group;
            List<DbPwd> dbPwds = groupAndPass.passwords;

            int count = dbPwds.size();
            // Each row is replaced by the full password with the same id through a scan of the
            // whole list; a row with no match stays as it was.
            for (int i = 0; i < count; ++i) {
                DbPwd mtp = dbPwds.get(i);
                int tpid = mtp.getId();
                for (PwdAndAttached payd : allPwdAndDowns) {
                    int paid = payd.pwd.getId();
                    if (tpid == paid) {
                        DbPwd dpd = DbManagerAuxUtil.toDbPwd(payd);//QAs
                        dbPwds.set(i, dpd);
                    }
                }
            }

            //最终将密码放到组中
            dbgroup.passwords = dbPwds;
            allPswdGroups.add(ConverUtilFromDb.toPassGroup(dbgroup));
        }

        //export AutofillDataset
        AllData result = AuxAutofillDbUtil.loadAllDatasets(mRoomDb.getAutofillDao());
        result.allPasswords = allPswdGroups;
        return result;
    }

    @Override
    public synchronized void deletePassword(final int pid) {
        Objects.requireNonNull(mRoomDb, "deletePassword尚未初始化db");
        DbPassAttachedDao attachedDao = mRoomDb.getPassAttachedDao();
        // Attached records are deleted before the password row, in one transaction, so the row and
        // its records go together or not at all.
        mRoomDb.runInTransaction(new Runnable() {
            @Override
            public void run() {
                //delete related items.
                attachedDao.deleteQas(pid);
                attachedDao.deleteSubPwds(pid);
                attachedDao.deleteThirdParts(pid);
                attachedDao.deleteFiles(pid);
                attachedDao.deleteExtras(pid);
                attachedDao.deleteDowngrade(pid);

                //delete pwd item from db.
                DbPassDao passDao = mRoomDb.getPassDao();
                // A DbPwd holding only the id is built to pass the row to the dao's delete.
                DbPwd delpwd = new DbPwd();
                delpwd.setId(pid);
                passDao.delete(delpwd);
            }
        });
    }

    @Override
    public synchronized void deleteAutofill(AutofillDataset dataset) {
        Objects.requireNonNull(mRoomDb, "deleteAutofill尚未初始化db");

        mRoomDb.runInTransaction(new Runnable() {
            @Override
            public void run() {
                // The dataset removal runs inside a transaction, so the dao calls made by
                // removeDataset either all apply or none do.
                AuxAutofillDbUtil.removeDataset(mRoomDb.getAutofillDao(), dataset);
            }
        });
    }

    @Override
    public synchronized void deleteUser() {
        Objects.requireNonNull(mRoomDb, "deleteUser尚未初始化db");
        // The name is copied before close, then the database is closed before its file is deleted
        // through the platform's deleteDatabase.
        final String dbName = mDbName;

        close();
        if (ALib.app().getDatabasePath(dbName).exists()) {
            ALib.app().deleteDatabase(dbName);
        }
        ALib.log().error("删除DB:{}", dbName);
    }

    /**
     * Not synchronized, and it hands out the database for direct use outside this manager's lock;
     * it throws if mRoomDb is null.
     */
    public MyDatabase getRoomDb() {
        Objects.requireNonNull(mRoomDb, "getRoomDb尚未初始化db");
        return mRoomDb;
    }

    @Deprecated
    public boolean isClosed() {
        // Both a null mRoomDb and an unopened database count as closed.
        if (mRoomDb == null) return true;
        return !mRoomDb.isOpen();
    }

    @Override
    public synchronized void close() {
        // A null mRoomDb is taken as already closed: debug builds throw on such a second close,
        // release builds return quietly.
        if (mRoomDb == null) {
            if (Core.isDebug()) {
                throw new IllegalStateException("重复关闭dbmanager了");
            }
            return;
        }

        // In debug builds the instance leaves DebugRoomCacheUtil before the base class closes the
        // database.
        if (Core.isDebug()) {
            DebugRoomCacheUtil.close(this);
        }

        if (Core.isDebug()) {
            SqlLog.error("❎❎❎close Dbmanager");
        }
        super.close();
    }
}
