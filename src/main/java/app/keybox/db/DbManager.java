/*
 * Wraps one user's encrypted Room database, whose file name comes from toDbName, and offers
 * operations on password groups and passwords. Nearly every method is synchronized and first
 * requires the Room instance held by the base class to be non-null. It then calls a DAO method,
 * runs a shared prepared statement inside its own begin/end transaction, or hands a task object to
 * runInTransaction. In debug builds the constructor registers the instance in CacheHolder.cache
 * under its db name while caching is enabled, and close removes it, so a second open manager for
 * one name is rejected.
 */
package app.keybox.db;

import me.jzn.core.utils.HashUtil;
import java.nio.charset.StandardCharsets;

import android.database.Cursor;
import android.util.ArrayMap;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.util.AppUtils;

import me.jzn.core.utils.StrUtil;
import app.callback.ChoiceCallback;
import app.crypto.key.ActionRunnable;
import app.dao.PwdDao;
import app.dao.PwdDao2;
import app.dao.SqlStatement;
import app.storage.DbException;
import app.model.GroupInfo;
import app.model.PasswordEntry;
import app.session.SessionSource;
import cache.CacheHolder;

import com.alibaba.fastjson2.ThrowHelper;
import com.peldefen.keybox.beans.enums.FileUsage;
import com.peldefen.keybox.db.v2.beans.DbPwd;
import com.peldefen.keybox.db.v2.beans.DbPwdGroup;
import com.peldefen.keybox.db.v2.inner.MyDatabase;
import com.peldefen.keybox.db.v2.inner.room.auxbean.GroupAndPwd;
import com.peldefen.keybox.db.v2.inner.room.auxbean.GroupPassCnt;
import com.peldefen.keybox.db.v2.inner.room.auxbean.PwdAndAttached;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.jzn.android.room.BaseCipherRoomManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DbManager extends BaseCipherRoomManager<MyDatabase> implements SessionSource {

    public static final Logger log = LoggerFactory.getLogger(DbManager.class);

    /**
     * Opens the database named from userName. In debug builds it also installs the sql logger and
     * checks that Room is not already open on an existing file and, when caching is enabled, that
     * no manager for this name is registered yet.
     */
    public DbManager(String userName, byte[] dbKey) {
        super(me.jzn.alib.ALib.isDebug(), toDbName(userName), MyDatabase.class, dbKey);
        if (me.jzn.alib.ALib.isDebug()) {
            SqlLog.logger = LoggerFactory.getLogger("sql");
        }
        if(me.jzn.alib.ALib.isDebug()){
            // A freshly constructed manager over an existing file is expected to have a closed
            // Room instance; an already open one is reported as an illegal state.
            if(AppUtils.appContext.getDatabasePath(this.mDbName).exists() && mRoomDb.isOpen()){
                ThrowHelper.throwIllegalState("刚创建,room就已经打开了!");
                throw null;
            }
            if (CacheHolder.enabled){
                ArrayMap cache = CacheHolder.cache;
                // A second manager for the same db name while the first is still registered is an
                // illegal state.
                if(cache.get(this.mDbName) != null){
                    ThrowHelper.throwIllegalState(android.support.v4.media.StringConcat.concatPair("已经创建过DbManager:", this.mDbName));
                    throw null;
                }
                if (SqlLog.logger != null) {
                    SqlLog.logger.error(android.support.v4.media.StringConcat.concatPair("new Dbmanager...", this.mDbName));
                }
                cache.put(this.mDbName, this);
            }
            if (SqlLog.logger != null) {
                SqlLog.logger.error("✅✅✅open Dbmanager:".concat(userName));
            }
        }
    }

    /**
     * 直接按给定的db名打开,不做调试检查
     */
    public DbManager(String dbName, byte[] dbKey, int marker) {
        // Uses dbName exactly as given instead of toDbName, and passes false where the other
        // constructor passes the debug flag; marker is not read.
        super(false, dbName, MyDatabase.class, dbKey);
    }

    /**
     * Only checks for the file of toDbName(userName) and opens nothing; a null name goes to
     * ThrowHelper.throwIllegalState.
     */
    public static boolean userExists(String userName) {
        if (userName != null) {
            String dbName = toDbName(userName);
            return AppUtils.appContext.getDatabasePath(dbName).exists();
        }
        ThrowHelper.throwIllegalState("userName should not be NULL!");
        return false;
    }

    public static String toDbName(String userName) {
        // Hashes the UTF-8 bytes of userName with CRC32, passes the digest through
        // AppGlobals.bytesToHex and prefixes it, so equal names always give the same file name; a
        // null userName throws NullPointerException at getBytes.
        return "keybox-".concat("a" + com.bumptech.glide.AppGlobals.bytesToHex(HashUtil.hash(HashUtil.HashType.CRC32, userName.getBytes(StandardCharsets.UTF_8))));
    }

    /**
     * 如果db存在,能正常打开,那么认为是合法的db文件
     */
    public synchronized boolean isValid() {
        // A missing file means invalid without touching Room, since a query would create the file.
        if(!AppUtils.appContext.getDatabasePath(this.mDbName).exists()){
            return false;
        }

        Objects.requireNonNull(mRoomDb,"isValidUser尚未初始化db");
        try {
            // Counting passwords serves as an open-and-read probe; any throwable from it makes the
            // result false.
            mRoomDb.getQaDao().countPwds();
            return true;
        } catch(Throwable e){
            // A WCDB corruption exception, matched by class name, returns false without logging;
            // every other failure is logged and also returns false.
            if("com.tencent.wcdb.database.SQLiteDatabaseCorruptException".equals(e.getClass().getName())) {
                return false;
            }
            log.error("数据库打开错误", e);
            return false;
        }
    }

    public synchronized void renameGroup(int _id,String newName){
        Objects.requireNonNull(mRoomDb,"renameGroup尚未初始化db");
        mRoomDb.getPwdDao().renameGroup(_id,newName);
    }

    public synchronized void reorderGroup(int _id,int newSn){
        Objects.requireNonNull(mRoomDb,"reorderGroup尚未初始化db");
        PwdDao pwdDao = mRoomDb.getPwdDao();
        // Binds newSn as parameter 1 and the group _id as parameter 2 of the DAO's shared reorder
        // statement. It is acquired before the transaction and released in finally after
        // endTransaction, so it is returned for reuse even when the update throws.
        RoomDatabase roomDb = pwdDao.database;
        roomDb.assertNotSuspendingTransaction();
        SharedSQLiteStatement reorderStatement = pwdDao.reorderGroupStatement;
        SupportSQLiteStatement statement = reorderStatement.acquire();
        statement.bindLong(1, newSn);
        statement.bindLong(2, _id);
        roomDb.beginTransaction();
        try {
            statement.executeUpdateDelete();
            roomDb.setTransactionSuccessful();
        } finally {
            roomDb.endTransaction();
            reorderStatement.release(statement);
        }
    }
    @Override
    public synchronized void reKey(byte[] newPass) {
        // Fails fast before the base class changes the key on a closed manager.
        Objects.requireNonNull(mRoomDb,"reKey尚未初始化db");
        super.reKey(newPass);
    }
    @Override
    public synchronized int getStatus() {
        // The status reported is the total number of password rows.
        Objects.requireNonNull(mRoomDb,"getPassCount尚未初始化db");
        return mRoomDb.getQaDao().countPwds();
    }
    public synchronized Map getPassCountByGroup() {
        Objects.requireNonNull(mRoomDb,"getPassCountByGroup尚未初始化db");
        // Maps group id to password count; a repeated group id overwrites the earlier count, and
        // groups missing from the query result are missing from the map.
        List<GroupPassCnt> groupTypeAndCount = mRoomDb.getQaDao().countByGroup();
        Map<Integer,Integer> map = new HashMap<>();
        for (GroupPassCnt bean : groupTypeAndCount) {
            map.put(bean.getGroupId(),bean.getCnt());
        }
        return map;
    }

    public synchronized void addGroup(GroupInfo info) {
        Objects.requireNonNull(mRoomDb,"addGroup尚未初始化db");

        // The mapped entity's id is reused below to check whether a locked insert actually landed.
        DbPwdGroup dbPwdGroup = DbPwdMapper.toDbPwdGroup(info);
        {
            PwdDao pwdDao = mRoomDb.getPwdDao();
            try {
                pwdDao.insertGroups(dbPwdGroup);
            } catch (Throwable ex) {
                String name = ex.getClass().getSimpleName();
                // The lock exception is matched by the end of its simple name. The insert is
                // treated as done only if the query finds a pwd_group row with this group's _id;
                // otherwise the original exception is rethrown.
                if(name.endsWith("SQLiteDatabaseLockedException")){
                    // 数据库被锁时,检查分组是否已经存在
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select count(1) from pwd_group where _id=? limit 1", 1);
                    query.bindLong(1, dbPwdGroup.id);
                    RoomDatabase roomDb = pwdDao.database;
                    roomDb.assertNotSuspendingTransaction();
                    Cursor cursor = DBUtil.query(roomDb, query, false, null);
                    int count;
                    try {
                        // An empty cursor counts as zero, which leads to rethrowing the lock
                        // exception.
                        count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                    } finally {
                        cursor.close();
                        query.release();
                    }
                    if(count <= 0){
                        throw ex;
                    }
                    return;
                }
                throw ex;
            }
        }
    }

    public synchronized void createUser()throws DbException {
        Objects.requireNonNull(mRoomDb,"createUser尚未初始化db");
        // Must run before countPwds, because that query creates the file. An existing file gives
        // DbException with code -1.
        if(AppUtils.appContext.getDatabasePath(this.mDbName).exists()){
            throw new DbException(-1,"db exists:"+this.mDbName);
        }

        // 创建db文件:
        mRoomDb.getQaDao().countPwds();
    }

    public synchronized void deletePassword(int _id) {
        Objects.requireNonNull(mRoomDb,"deletePassword尚未初始化db");
        PwdDao pwdDao = mRoomDb.getPwdDao();
        // Deletion runs as a DeletePwdTask inside one Room transaction, so its steps commit or
        // roll back together.
        mRoomDb.runInTransaction(new DeletePwdTask(this, pwdDao, _id));
    }

    public synchronized ArrayList getPasswordByLogo(final String logo) {
        Objects.requireNonNull(mRoomDb,"getPasswordByLogo 尚未初始化db");
        // Each DbPwd found for logo is mapped to a PasswordEntry in query order; an empty result
        // gives an empty list.
        ArrayList<DbPwd>list=mRoomDb.getQaDao().findPwdsByLogo(logo);
        ArrayList<PasswordEntry> beanList = new ArrayList(list.size());
        for(DbPwd dbPwd:list){
            beanList.add(PwdBeanMapper.toPwdBean(dbPwd));
        }
        return beanList;
    }

    public synchronized PasswordEntry getPasswordWithId(int _id) {
        Objects.requireNonNull(mRoomDb,"getPasswordWidhPass尚未初始化db");
        DbPwd pwd = mRoomDb.getQaDao().getPwd(_id);
        return PwdBeanMapper.toPwdBean(pwd);
    }

    /**
     * Unlike the other accessors this is not synchronized, so work done directly on the returned
     * database is not serialized with this manager's methods.
     */
    public MyDatabase getRoomDb() {
        Objects.requireNonNull(mRoomDb,"getRoomDb尚未初始化db");
        return mRoomDb;
    }

    @Override
    public synchronized ChoiceCallback getCurrentUser() {
        Objects.requireNonNull(mRoomDb,"exportPasswords尚未初始化db");

        PwdDao2 qaDao = mRoomDb.getQaDao();
        // Two queries: groups each with their plain password rows, and every password bundled with
        // its attached data; the second list is used to complete the first.
        ArrayList<GroupAndPwd> groupAndPassList = qaDao.getGroupsWithPwds();
        ArrayList<PwdAndAttached> passBundleList = qaDao.getAllPwdBundles();
        ArrayList<GroupInfo> exportGroupList = new ArrayList(groupAndPassList.size());
        for (GroupAndPwd bean : groupAndPassList) {
            DbPwdGroup group = bean.group;

            List passList = bean.passwords;

            // 用PwdBundle组装出的完整密码替换组内同id的密码
            for(int i=0,size = passList.size();i<size;i++) {
                DbPwd p_1 = (DbPwd)passList.get(i);
                int p_1_id = p_1.getId();
                // Scans every bundle for each password, so cost grows with passwords times
                // bundles; if several bundles share an id, the last match wins.
                for (PwdAndAttached pwdBundle : passBundleList) {
                    if(p_1_id == pwdBundle.pwd.getId()){
                        passList.set(i,com.bumptech.glide.AppHelpers.toDbPwd(pwdBundle));
                    }
                }
            }
            // The group's own password list is replaced by the completed list before it is mapped.
            group.passwords = passList;

            exportGroupList.add(
                PwdBeanMapper.toPwdGroupBean(group)
            );
        }

        // The returned callback comes from loadAutofillDatasets over the group DAO, and its groups
        // are then overwritten with the exported list.
        ChoiceCallback choices = AppUtils.loadAutofillDatasets(mRoomDb.getPwdGroupDao());
        choices.groups = exportGroupList;

        return choices;
    }

    public synchronized void importPasswords(ChoiceCallback _choices) {
        Objects.requireNonNull(mRoomDb,"importPasswords尚未初始化db");

        // The cast needs groups to be an ArrayList or null; any other collection type throws
        // ClassCastException.
        Collection<GroupInfo> importFileGroupList = (ArrayList<GroupInfo>) _choices.groups;

        PwdDao2 qaDao = mRoomDb.getQaDao();
        PwdDao pwdDao = mRoomDb.getPwdDao();

        List<DbPwdGroup> groups;
        // null stays null and an empty collection becomes an empty list, keeping the two cases
        // distinct for GroupMergeTask.
        if (importFileGroupList == null) {
            groups = null;
        } else if (importFileGroupList.size() == 0) {
            groups = new ArrayList<>(0);
        } else {
            groups = new ArrayList<>(importFileGroupList.size());
            for (GroupInfo info : importFileGroupList) {
                groups.add(DbPwdMapper.toDbPwdGroup(info));
            }
        }
        // The whole merge of groups and choices runs inside one Room transaction.
        mRoomDb.runInTransaction(new GroupMergeTask(this,pwdDao,groups,qaDao,_choices));
    }
    /**
     * Unlike the other write methods this is not synchronized.
     */
    public final void updateFile(int id, FileUsage fileUsage, String base58){
        Objects.requireNonNull(mRoomDb,"updateFile 尚未初始化db");
        // Input is trimmed first; when the result is null, SQL NULL is bound, clearing the stored
        // value.
        base58 = StrUtil.trim(base58);
        PwdDao2 qaDao = mRoomDb.getQaDao();
        // IMG and FILE use two different shared DAO statements, extrasInserter and
        // downgradeInserter, each binding the value as parameter 1 and the password id as
        // parameter 2; any other usage writes nothing.
        if(FileUsage.IMG.equals(fileUsage)){
            RoomDatabase roomDb = (RoomDatabase) qaDao.db;
            roomDb.assertNotSuspendingTransaction();
            SharedSQLiteStatement updateImgStatement = (SqlStatement) qaDao.extrasInserter;
            SupportSQLiteStatement statement = updateImgStatement.acquire();
            if (base58 == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, base58);
            }
            statement.bindLong(2, id);
            roomDb.beginTransaction();
            try {
                statement.executeUpdateDelete();
                roomDb.setTransactionSuccessful();
            } finally {
                roomDb.endTransaction();
                updateImgStatement.release(statement);
            }
        } else if(FileUsage.FILE.equals(fileUsage)){
            RoomDatabase roomDb = (RoomDatabase) qaDao.db;
            roomDb.assertNotSuspendingTransaction();
            SharedSQLiteStatement updateFileStatement = (SqlStatement) qaDao.downgradeInserter;
            SupportSQLiteStatement statement = updateFileStatement.acquire();
            if (base58 == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, base58);
            }
            statement.bindLong(2, id);
            roomDb.beginTransaction();
            try {
                statement.executeUpdateDelete();
                roomDb.setTransactionSuccessful();
            } finally {
                roomDb.endTransaction();
                updateFileStatement.release(statement);
            }
        }
    }
    public synchronized void updatePassword(final PasswordEntry _pwdBean) {
        Objects.requireNonNull(mRoomDb,"updatePassword尚未初始化db");
        // The update targets an existing row, so an entry without pwdId is rejected before
        // mapping.
        Objects.requireNonNull(_pwdBean.pwdId,"密码id不能为空");
        DbPwd pwd = DbPwdMapper.toDbPwd(_pwdBean);

        com.bumptech.glide.AppHelpers.assignPwdId(pwd, pwd.getId());

        // The write runs as an ActionRunnable inside one Room transaction.
        mRoomDb.runInTransaction(new ActionRunnable(10, this, pwd));

    }

    @Override
    public synchronized void close() {
        // With mRoomDb null, debug builds throw and release builds return without doing anything.
        if (mRoomDb == null) {
            if (me.jzn.alib.ALib.isDebug()) {
                throw new IllegalStateException("重复关闭dbmanager了");
            }
        } else{
            if (me.jzn.alib.ALib.isDebug()) {
                if (SqlLog.logger != null) {
                    SqlLog.logger.error("remove Dbmanager..." + this.mDbName);
                }
                // The cache entry is removed whenever debug is on, even if caching was disabled at
                // construction.
                CacheHolder.cache.remove(this.mDbName);
            }
            if (me.jzn.alib.ALib.isDebug()) {
                if (SqlLog.logger != null) {
                    SqlLog.logger.error("❎❎❎close Dbmanager");
                }
            }
            super.close();
        }
    }
}
