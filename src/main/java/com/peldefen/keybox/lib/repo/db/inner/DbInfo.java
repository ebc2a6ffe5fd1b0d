/*
 * Holds the schema: the plain table and column names the rest of the code passes around, a plain
 * CREATE TABLE statement per table, and cipher versions of those statements and their indexes. The
 * cipher versions are computed when the interface is initialised, by running the plain text
 * through AuxDbCipherUtil, which swaps each table and column name for its hash. Changing any name
 * here changes its hash, so an existing database no longer matches the constants. Each table
 * interface extends DbColumn, and the child tables extend ForeignDbColumn, which adds the pwd_id
 * link column.
 */
package com.peldefen.keybox.lib.repo.db.inner;

import android.support.annotation.RestrictTo;

import com.peldefen.keybox.lib.repo.db.inner.util.AuxDbCipherUtil;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface DbInfo {
    /**
     * Never used as the file name directly; DbCipherHelper hashes it and appends ".db".
     */
    String DB_NAME = "passwords";
    /**
     * Handed to SQLiteOpenHelper as the schema version; changing it makes SQLite call
     * DbCipherHelper.onUpgrade or onDowngrade on existing databases.
     */
    int DB_VERSION = 1;

    /**
     * 必须实现ROW_ID
    * */
    interface DbColumn {
        /**
         * hashForDb returns exactly this name unhashed, so it always refers to SQLite's implicit
         * rowid column.
         */
        String ROW_ID = "rowid";
    }

    interface ForeignDbColumn extends DbColumn {
        /**
         * Each child table stores this column as INT NOT NULL and indexes it.
         */
        String COL_PWD_ID = "pwd_id";
    }

    interface UserTable extends DbColumn {
        String TABLE = "user";
        String COL_ACCOUNT = "account";
        String COL_PASSWORD = "password";
        /**
         * The column names may be backticked or not, since the cipher rewrite matches an optional
         * backtick on each side and drops it.
         */
        String SQL_CREATE =
                "CREATE TABLE `" + TABLE + "` (" +
                        "`" + COL_ACCOUNT + "` TEXT NOT NULL UNIQUE" +
                        ", " + COL_PASSWORD + " TEXT" +
                        ")";
        /**
         * Worked example: the rewrite hashes the word after "CREATE TABLE" and after "(" and each
         * ",", giving "CREATE TABLE aXXX (aYYY TEXT NOT NULL UNIQUE, aZZZ TEXT)", where aXXX, aYYY
         * and aZZZ stand for the hashes of user, account and password; type words such as TEXT
         * follow no delimiter and stay as written.
         */
        String SQL_CREATE_CIPHER = AuxDbCipherUtil.createSqlForCipher(SQL_CREATE,
                AuxDbCipherUtil.SQL_OP.CREATE);
    }

    interface PwdTable extends DbColumn {
        String TABLE = "pwd";
        String COL_UID = "uid";
        String COL_GROUP_ID = "group_id";
        String COL_NAME = "name";
        String COL_LOGO = "logo";
        String COL_ACCOUNT = "account";
        String COL_PASSWORD = "password";
        String COL_PTN_PWD = "ptn_pwd";
        String COL_FP_PWD = "fp_pwd";
        String COL_IS_FAVORITE = "is_favorite";
        String COL_REMARK = "remark";
        String COL_CREATE_TIME = "create_time";
        String COL_MOFIFY_TIME = "modify_time";
        /**
         * Each column name must come right after "(" or "," (spaces allowed) for the CREATE
         * rewrite to hash it; a name placed anywhere else would be created unhashed.
         */
        String SQL_CREATE =
                "CREATE TABLE " + TABLE + " (" +
                        COL_UID + " INT NOT NULL" +
                        ",`" + COL_GROUP_ID + "` INT NOT NULL" +
                        ",`" + COL_NAME + "` TEXT" +
                        ",`" + COL_LOGO + "` TEXT" +
                        ",`" + COL_ACCOUNT + "` TEXT" +
                        ",`" + COL_PASSWORD + "` TEXT" +
                        "," + COL_PTN_PWD + " TEXT" +
                        "," + COL_FP_PWD + " TEXT" +
                        ", " + COL_IS_FAVORITE + " BOOLEAN" +
                        "," + COL_REMARK + " TEXT" +
                        "," + COL_CREATE_TIME + " DATETIME" +
                        "," + COL_MOFIFY_TIME + " DATETIME" +
                        ")";
        String SQL_CREATE_CIPHER = AuxDbCipherUtil.createSqlForCipher(SQL_CREATE,
                AuxDbCipherUtil.SQL_OP.CREATE);

        /**
         * Index, table and both column names are all hashed, giving "CREATE INDEX a… ON a…
         * (a…,a…)".
         */
        String SQL_CREATE_IDX = AuxDbCipherUtil.createIdxForCipher("idx_uid_group",
                TABLE,COL_UID,COL_GROUP_ID);
    }

    /**
     * 父类表为Password,
     * 一个密码可以有多个问题与答案
     **/
    interface QATable extends ForeignDbColumn {
        String TABLE = "qa";
        String COL_QUESTION = "question";
        String COL_ANSWER = "answer";
        String SQL_CREATE =
                "CREATE TABLE " + TABLE + " (" +
                        COL_PWD_ID + " INT NOT NULL" +
                        ", `" + COL_QUESTION + "` TEXT" +
                        ",`" + COL_ANSWER + "` TEXT" +
                        ")";
        String SQL_CREATE_CIPHER = AuxDbCipherUtil.createSqlForCipher(SQL_CREATE,
                AuxDbCipherUtil.SQL_OP.CREATE);

        String SQL_CREATE_IDX = AuxDbCipherUtil.createIdxForCipher("idx_qa_pwdid",
                TABLE,COL_PWD_ID);
    }

    /**
     * 父类表为Password,
     * 一个密码可以有多个子密码
     **/
    interface SubPwdTable extends ForeignDbColumn {
        String TABLE = "sub_pwd";
        String COL_NAME = "name";
        String COL_PASSWORD = "password";
        String SQL_CREATE =
                "CREATE TABLE " + TABLE + " (" +
                        COL_PWD_ID + " INT NOT NULL" +
                        ", `" + COL_NAME + "` TEXT" +
                        ",`" + COL_PASSWORD + "` TEXT" +
                        ")";
        String SQL_CREATE_CIPHER = AuxDbCipherUtil.createSqlForCipher(SQL_CREATE,
                AuxDbCipherUtil.SQL_OP.CREATE);

        String SQL_CREATE_IDX = AuxDbCipherUtil.createIdxForCipher("idx_subpwd_pwdid",
                TABLE,COL_PWD_ID);
    }

    /**
     * 父类表为Password,
     * 一个密码可以有多个第三方关联密码
     **/
    interface ThirdpartTable extends ForeignDbColumn {
        /**
         * The stored table name is the hash of this exact spelling, so altering it points at a
         * different table.
         */
        String TABLE = "thirdpard";
        String COL_PASSWORD = "password";
        String COL_ACCOUNT = "account";
        String COL_LINK_ID = "link_id";
        String COL_LOGO = "logo";
        String SQL_CREATE =
                "CREATE TABLE " + TABLE + " (" +
                        COL_PWD_ID + " INT NOT NULL" +
                        ",`" + COL_LOGO + "` TEXT" +
                        ", `" + COL_LINK_ID + "` INT" +
                        ",`" + COL_ACCOUNT + "` TEXT" +
                        ",`" + COL_PASSWORD + "` TEXT" +
                        ")";
        String SQL_CREATE_CIPHER = AuxDbCipherUtil.createSqlForCipher(SQL_CREATE,
                AuxDbCipherUtil.SQL_OP.CREATE);

        String SQL_CREATE_IDX = AuxDbCipherUtil.createIdxForCipher("idx_thirdpwd_pwdid",
                TABLE,COL_PWD_ID);
    }
}
