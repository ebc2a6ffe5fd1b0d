/*
 * Holds the schema as constants: database name and version, column names used by the DAOs and
 * ContentValues, and for each table a plain CREATE statement. Each table also gets its cipher
 * form, built by AuxDbCipherUtil when the interface initialises. DbCipherHelper runs only the
 * cipher forms, so the plain SQL_CREATE strings serve as input to that conversion. Through
 * DbColumn and ForeignDbColumn every table interface exposes ROW_ID, and the child tables also
 * expose COL_PWD_ID.
 */
package com.peldefen.keybox.db.v1.inner;

import com.peldefen.keybox.db.v1.inner.util.AuxDbCipherUtil;

/**
 * SQL相关
 */
public interface DbInfo {
    public static final String DB_NAME = "passwords";
    /**
     * Passed to SQLiteOpenHelper; raising it makes SQLiteOpenHelper call DbCipherHelper.onUpgrade
     * on a file that has the lower version.
     */
    public static final int DB_VERSION = 1;

    public interface DbColumn {
        /**
         * SQLite's implicit row id; none of the plain statements declares a primary key, so this
         * is the id insert returns and the one in DAO where clauses such as "rowid=7".
         */
        public static final String ROW_ID = "rowid";
    }

    public static interface ForeignDbColumn extends DbColumn {
        public static final String COL_PWD_ID = "pwd_id";
    }

    public interface UserTable extends DbColumn {
        public static final String TABLE = "user";
        public static final String COL_ACCOUNT = "account";
        public static final String COL_PASSWORD = "password";
        public static final String SQL_CREATE = "CREATE TABLE `" + TABLE + "` (" +
                "`" + COL_ACCOUNT + "` TEXT NOT NULL UNIQUE, " +
                COL_PASSWORD + " TEXT)"
                ;
        /**
         * Evaluated once when UserTable is first used, so AuxDbCipherUtil must work at that point;
         * an exception there fails the interface's initialisation.
         */
        public static final String SQL_CREATE_CIPHER = AuxDbCipherUtil.createSqlForCipher(SQL_CREATE, AuxDbCipherUtil.SQL_OP.CREATE);
    }

    public interface PwdTable extends DbColumn {
        public static final String TABLE = "pwd";
        public static final String COL_UID = "uid";
        public static final String COL_GROUP_ID = "group_id";
        public static final String COL_NAME = "name";
        public static final String COL_LOGO = "logo";
        public static final String COL_ACCOUNT = "account";
        public static final String COL_PASSWORD = "password";
        public static final String COL_PTN_PWD = "ptn_pwd";
        public static final String COL_FP_PWD = "fp_pwd";
        public static final String COL_IS_FAVORITE = "is_favorite";
        public static final String COL_REMARK = "remark";
        public static final String COL_CREATE_TIME = "create_time";
        public static final String COL_MOFIFY_TIME = "modify_time";
        /**
         * Only uid and group_id are NOT NULL. The BOOLEAN and DATETIME columns get numeric
         * affinity in SQLite rather than distinct types.
         */
        public static final String SQL_CREATE = "CREATE TABLE " + TABLE +" (" +
                "" + COL_UID + " INT NOT NULL," +
                "`" + COL_GROUP_ID + "` INT NOT NULL," +
                "`" + COL_NAME + "` TEXT," +
                "`" + COL_LOGO + "` TEXT," +
                "`" + COL_ACCOUNT + "` TEXT," +
                "`" + COL_PASSWORD + "` TEXT," +
                COL_PTN_PWD + " TEXT," +
                COL_FP_PWD + " TEXT, " +
                COL_IS_FAVORITE + " BOOLEAN," +
                COL_REMARK + " TEXT," +
                COL_CREATE_TIME + " DATETIME," +
                COL_MOFIFY_TIME + " DATETIME)";
        public static final String SQL_CREATE_CIPHER = AuxDbCipherUtil.createSqlForCipher(SQL_CREATE, AuxDbCipherUtil.SQL_OP.CREATE);
        /**
         * A composite index on uid then group_id serves lookups filtering on uid alone or on both.
         */
        public static final String SQL_CREATE_IDX = AuxDbCipherUtil.createIdxForCipher("idx_uid_group", TABLE, COL_UID, COL_GROUP_ID);
    }

    public interface QATable extends ForeignDbColumn {
        public static final String TABLE = "qa";
        public static final String COL_QUESTION = "question";
        public static final String COL_ANSWER = "answer";
        /**
         * pwd_id is the only NOT NULL column here, as in SubPwdTable and ThirdpartTable, and each
         * of these tables is indexed on pwd_id alone.
         */
        public static final String SQL_CREATE = "CREATE TABLE " + TABLE + " (" +
                COL_PWD_ID + " INT NOT NULL, " +
                "`" + COL_QUESTION + "` TEXT," +
                "`" + COL_ANSWER + "` TEXT)";
        public static final String SQL_CREATE_CIPHER = AuxDbCipherUtil.createSqlForCipher(SQL_CREATE, AuxDbCipherUtil.SQL_OP.CREATE);
        public static final String SQL_CREATE_IDX = AuxDbCipherUtil.createIdxForCipher("idx_qa_pwdid", TABLE, COL_PWD_ID);
    }

    public interface SubPwdTable extends ForeignDbColumn {
        public static final String TABLE = "sub_pwd";
        public static final String COL_NAME = "name";
        public static final String COL_PASSWORD = "password";
        public static final String SQL_CREATE = "CREATE TABLE " + TABLE + " (" +
                COL_PWD_ID + " INT NOT NULL, " +
                "`" + COL_NAME + "` TEXT," +
                "`" + COL_PASSWORD + "` TEXT)";
        public static final String SQL_CREATE_CIPHER = AuxDbCipherUtil.createSqlForCipher(SQL_CREATE, AuxDbCipherUtil.SQL_OP.CREATE);
        public static final String SQL_CREATE_IDX = AuxDbCipherUtil.createIdxForCipher("idx_subpwd_pwdid", TABLE, COL_PWD_ID);
    }

    /**
     * 第三方帐号
     */
    public interface ThirdpartTable extends ForeignDbColumn {
        /**
         * Every statement built from TABLE uses this literal, so changing it changes the table
         * name looked for in existing database files.
         */
        public static final String TABLE = "thirdpard";
        public static final String COL_LOGO = "logo";
        public static final String COL_LINK_ID = "link_id";
        public static final String COL_ACCOUNT = "account";
        public static final String COL_PASSWORD = "password";
        public static final String SQL_CREATE = "CREATE TABLE " + TABLE + " (" +
                COL_PWD_ID + " INT NOT NULL," +
                "`" + COL_LOGO + "` TEXT, " +
                "`" + COL_LINK_ID + "` INT," +
                "`" + COL_ACCOUNT + "` TEXT," +
                "`" + COL_PASSWORD + "` TEXT)";
        public static final String SQL_CREATE_CIPHER = AuxDbCipherUtil.createSqlForCipher(SQL_CREATE, AuxDbCipherUtil.SQL_OP.CREATE);
        public static final String SQL_CREATE_IDX = AuxDbCipherUtil.createIdxForCipher("idx_thirdpwd_pwdid", TABLE, COL_PWD_ID);
    }
}
