package app.keybox.db;

import android.database.Cursor;
import android.util.ArrayMap;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.util.AppUtils;
import app.util.CommonUtils;

import app.charset.Charsets;
import app.callback.ChoiceCallback;
import app.crypto.key.ActionRunnable;
import app.dao.PwdDao;
import app.dao.PwdDao2;
import app.dao.SqlStatement;
import app.dao.bundle.GroupCount;
import app.dao.bundle.GroupWithPwds;
import app.dao.bundle.PwdBundle;
import app.db.crypto.EncryptedDb;
import app.exception.DbException;
import app.hash.HashUtils;
import app.model.GroupInfo;
import app.model.PasswordEntry;
import app.session.SessionSource;
import cache.CacheHolder;

import com.alibaba.fastjson2.l_2;
import com.peldefen.keybox.beans.enums.FileUsage;
import com.peldefen.keybox.db.v2.beans.DbPwd;
import com.peldefen.keybox.db.v2.beans.DbPwdGroup;
import com.peldefen.keybox.db.v2.inner.MyDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One encrypted database per user. Nearly every method is synchronized and first requires db to be
 * non-null, so calls on one instance run one at a time.
 */
public final class DbManager extends EncryptedDb implements SessionSource {

    public static final Logger log = LoggerFactory.getLogger(DbManager.class);

    /**
     * The file name comes from toDbName(userName). In debug mode, construction aborts if the file
     * exists and Room is already open, or if a DbManager for the same name is still registered in
     * CacheHolder; close() removes that registration.
     */
    public DbManager(String userName, byte[] dbKey) {
        super(toDbName(userName), dbKey);
        if (CommonUtils.debugMode) {
            SqlLog.logger = LoggerFactory.getLogger("sql");
        }
        if(CommonUtils.debugMode){
            if(AppUtils.appContext.getDatabasePath(this.dbName).exists() && ((MyDatabase) db).isOpen()){
                l_2.u("刚创建,room就已经打开了!");
                throw null;
            }
            if (CacheHolder.enabled){
                ArrayMap cache = CacheHolder.cache;
                if(cache.get(this.dbName) != null){
                    l_2.u(android.support.v4.media.a_2.D("已经创建过DbManager:", this.dbName));
                    throw null;
                }
                if (SqlLog.logger != null) {
                    SqlLog.logger.error(android.support.v4.media.a_2.D("new Dbmanager...", this.dbName));
                }
                cache.put(this.dbName, this);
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
        // The name is used as given, without toDbName, and marker is not read.
        super(dbName, dbKey);
    }

    /**
     * Only checks that the file exists, not that it opens; isValid does that. A null name logs and
     * returns false.
     */
    public static boolean userExists(String userName) {
        if (userName != null) {
            String dbName = toDbName(userName);
            return AppUtils.appContext.getDatabasePath(dbName).exists();
        }
        l_2.u("userName should not be NULL!");
        return false;
    }

    /**
     * Gives "keybox-a" plus the encoded digest of the UTF-8 user name, so the same name always
     * maps to the same file. A null name throws.
     */
    public static String toDbName(String userName) {
        return "keybox-".concat("a" + com.bumptech.glide.d.T(HashUtils.digest(1, userName.getBytes(Charsets.UTF_8))));
    }

    /**
     * 如果db存在,能正常打开,那么认为是合法的db文件
     */
    public synchronized boolean isValid() {
        // Must come before the query: querying a missing database creates the file, as createUser
        // relies on.
        if(!AppUtils.appContext.getDatabasePath(this.dbName).exists()){
            return false;
        }

        Objects.requireNonNull(((MyDatabase) db),"isValidUser尚未初始化db");
        try {
            ((MyDatabase) db).getQaDao().count2();
            return true;
        } catch(Throwable e){
            // Matched by class name, so no compile-time reference to the wcdb class is needed.
            // Corruption returns false without logging; other errors are logged.
            if("com.tencent.wcdb.database.SQLiteDatabaseCorruptException".equals(e.getClass().getName())) {
                return false;
            }
            log.error("数据库打开错误", e);
            return false;
        }
    }

    public synchronized void renameGroup(int _id,String newName){
        Objects.requireNonNull(((MyDatabase) db),"renameGroup尚未初始化db");
        ((MyDatabase) db).getPwdDao().updateByPkg(_id,newName);
    }

    /**
     * Binds 1 = newSn and 2 = _id. The statement is released in finally so the shared statement
     * can be reused even after a failure.
     */
    public synchronized void reorderGroup(int _id,int newSn){
        Objects.requireNonNull(((MyDatabase) db),"reorderGroup尚未初始化db");
        PwdDao pwdDao = ((MyDatabase) db).getPwdDao();
        RoomDatabase roomDb = pwdDao.db;
        roomDb.assertNotSuspendingTransaction();
        SharedSQLiteStatement reorderStatement = pwdDao.reorderStatement;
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
        Objects.requireNonNull(((MyDatabase) db),"reKey尚未初始化db");
        super.reKey(newPass);
    }
    @Override
    public synchronized int getStatus() {
        Objects.requireNonNull(((MyDatabase) db),"getPassCount尚未初始化db");
        return ((MyDatabase) db).getQaDao().count2();
    }
    /**
     * Maps group type to count. If a group type repeats, the later row overwrites the earlier one.
     */
    public synchronized Map getPassCountByGroup() {
        Objects.requireNonNull(((MyDatabase) db),"getPassCountByGroup尚未初始化db");
        List<GroupCount> groupTypeAndCount = ((MyDatabase) db).getQaDao().countByGroup();
        Map<Integer,Integer> map = new HashMap<>();
        for (GroupCount bean : groupTypeAndCount) {
            map.put(bean.groupType,bean.count);
        }
        return map;
    }

    public synchronized void addGroup(GroupInfo info) {
        Objects.requireNonNull(((MyDatabase) db),"addGroup尚未初始化db");

        DbPwdGroup dbPwdGroup = DbPwdMapper.toDbPwdGroup(info);
        {
            PwdDao pwdDao = ((MyDatabase) db).getPwdDao();
            try {
                pwdDao.insertGroups(dbPwdGroup);
            } catch (Throwable ex) {
                String name = ex.getClass().getSimpleName();
                // The lock exception is matched by the end of its simple name. The insert is
                // treated as done only if the query finds a pwd_group row with _id 1; otherwise
                // the original exception is rethrown.
                if(name.endsWith("SQLiteDatabaseLockedException")){
                    // 数据库被锁时,检查分组是否已经存在
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select count(1) from pwd_group where _id=1 limit 1", 0);
                    RoomDatabase roomDb = pwdDao.db;
                    roomDb.assertNotSuspendingTransaction();
                    Cursor cursor = DBUtil.query(roomDb, query, false, null);
                    int count;
                    try {
                        // An empty cursor counts as 0, which leads to the rethrow.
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
            }
        }
    }

    public synchronized void createUser()throws DbException {
        Objects.requireNonNull(((MyDatabase) db),"createUser尚未初始化db");
        // Must run before count2, because that query creates the file. An existing file gives
        // DbException with code -1.
        if(AppUtils.appContext.getDatabasePath(this.dbName).exists()){
            throw new DbException(-1,"db exists:"+this.dbName);
        }

        // 创建db文件:
        ((MyDatabase) db).getQaDao().count2();
    }

    public synchronized void deletePassword(int _id) {
        Objects.requireNonNull(((MyDatabase) db),"deletePassword尚未初始化db");
        PwdDao pwdDao = ((MyDatabase) db).getPwdDao();
        ((MyDatabase)db).runInTransaction(new DeletePwdTask(this, pwdDao, _id));
    }

    public synchronized ArrayList getPasswordByLogo(final String logo) {
        Objects.requireNonNull(((MyDatabase) db),"getPasswordByLogo 尚未初始化db");
        ArrayList<DbPwd>list=((MyDatabase) db).getQaDao().findPwdsByLogo(logo);
        ArrayList<PasswordEntry> beanList = new ArrayList(list.size());
        for(DbPwd dbPwd:list){
            PasswordEntry passwordEntry = PwdBeanMapper.toPwdBean(dbPwd);
            beanList.add(passwordEntry);
        }
        return beanList;
    }

    public synchronized PasswordEntry getPasswordWithId(int _id) {
        Objects.requireNonNull(((MyDatabase) db),"getPasswordWidhPass尚未初始化db");
        DbPwd pwd = ((MyDatabase) db).getQaDao().getPwd(_id);
        return PwdBeanMapper.toPwdBean(pwd);
    }

    /**
     * Not synchronized; callers using the returned database bypass this instance's lock.
     */
    public MyDatabase getRoomDb() {
        Objects.requireNonNull(((MyDatabase) db),"getRoomDb尚未初始化db");
        return (MyDatabase) db;
    }

    /**
     * Builds the export snapshot from the groups with their passwords plus the separately
     * assembled bundles.
     */
    @Override
    public synchronized ChoiceCallback getCurrentUser() {
        Objects.requireNonNull(((MyDatabase) db),"exportPasswords尚未初始化db");

        PwdDao2 qaDao = ((MyDatabase) db).getQaDao();
        ArrayList<GroupWithPwds> groupAndPassList = qaDao.getGroupsWithPwds();
        ArrayList<PwdBundle> passBundleList = qaDao.getAllPwdBundles();
        ArrayList<GroupInfo> exportGroupList = new ArrayList(groupAndPassList.size());
        for (GroupWithPwds bean : groupAndPassList) {
            DbPwdGroup group = bean.group;

            List passList = bean.pwds;

            // 用PwdBundle组装出的完整密码替换组内同id的密码
            for(int i=0,size = passList.size();i<size;i++) {
                DbPwd p_1 = (DbPwd)passList.get(i);
                int p_1_id = p_1.getId();
                for (PwdBundle pwdBundle : passBundleList) {
                    if(p_1_id == pwdBundle.pwd.getId()){
                        passList.set(i,com.bumptech.glide.c.l0(pwdBundle));
                    }
                }
            }
            group.passwords = passList;

            exportGroupList.add(
                PwdBeanMapper.toPwdGroupBean(group)
            );
        }

        ChoiceCallback choices = AppUtils.loadAutofillDatasets(((MyDatabase) db).getPwdGroupDao());
        // Replaces whatever groups loadAutofillDatasets set.
        choices.groups = exportGroupList;

        return choices;
    }

    public synchronized void importPasswords(ChoiceCallback _choices) {
        Objects.requireNonNull(((MyDatabase) db),"importPasswords尚未初始化db");

        // The cast requires groups to be an ArrayList or null; any other Collection throws
        // ClassCastException.
        Collection<GroupInfo> importFileGroupList = (ArrayList<GroupInfo>) _choices.groups;

        PwdDao2 qaDao = ((MyDatabase) db).getQaDao();
        PwdDao pwdDao = ((MyDatabase) db).getPwdDao();

        List<DbPwdGroup> groups;
        // Null stays null and an empty list stays empty, so GroupMergeTask can tell the two apart.
        // Mapping runs before the transaction; the merge runs in one transaction.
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
        ((MyDatabase)db).runInTransaction(new GroupMergeTask(this,pwdDao,groups,qaDao,_choices));
    }
    /**
     * Not synchronized, unlike the other writers. A null base58 after conversion binds SQL NULL
     * and clears the column. Any other or null fileUsage writes nothing.
     */
    public final void updateFile(int id, FileUsage fileUsage, String base58){
        Objects.requireNonNull(((MyDatabase) db),"updateFile 尚未初始化db");
        base58 = Charsets.convert(base58);
        PwdDao2 qaDao = ((MyDatabase) db).getQaDao();
        if(FileUsage.IMG.equals(fileUsage)){
            RoomDatabase roomDb = (RoomDatabase) qaDao.db;
            roomDb.assertNotSuspendingTransaction();
            SharedSQLiteStatement updateImgStatement = (SqlStatement) qaDao.updateImgStatement;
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
            SharedSQLiteStatement updateFileStatement = (SqlStatement) qaDao.updateFileStatement;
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
        Objects.requireNonNull(((MyDatabase) db),"updatePassword尚未初始化db");
        // An entry without pwdId is rejected before any write.
        Objects.requireNonNull(_pwdBean.pwdId,"密码id不能为空");
        DbPwd pwd = DbPwdMapper.toDbPwd(_pwdBean);

        com.bumptech.glide.c.Z(pwd, pwd.getId());

        ((MyDatabase)db).runInTransaction(new ActionRunnable(10, this, pwd));

    }

    @Override
    public synchronized void close() {
        if (db == null) {
            if (CommonUtils.debugMode) {
                throw new IllegalStateException("重复关闭dbmanager了");
            }
        } else{
            if (CommonUtils.debugMode) {
                if (SqlLog.logger != null) {
                    SqlLog.logger.error("remove Dbmanager..." + this.dbName);
                }
                CacheHolder.cache.remove(this.dbName);
            }
            if (CommonUtils.debugMode) {
                if (SqlLog.logger != null) {
                    SqlLog.logger.error("❎❎❎close Dbmanager");
                }
            }
            super.close();
        }
    }
}
