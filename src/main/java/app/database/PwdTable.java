/*
 * Create and index SQL for the pwd table, whose rows carry uid, group_id, account, password fields
 * and timestamps. Both strings are built once, when the interface is initialized.
 */
package app.database;

import app.db.DbHelper;

/**
 *
 * 密码数据库相关的
 *
 */
public interface PwdTable {
    String createSql =DbHelper.quoteColumns(2,"CREATE TABLE pwd "+
            "(uid INT NOT NULL,"+
            "`group_id` INT NOT NULL,"+
            "`name` TEXT,"+
            "`logo` TEXT,"+
            "`account` TEXT,"+
            "`password` TEXT,"+
            "ptn_pwd TEXT,"+
            "fp_pwd TEXT,"+
            " is_favorite BOOLEAN,"+
            "remark TEXT,"+
            "create_time DATETIME,"+
            "modify_time DATETIME"+
            ")");

    String indexSql = DbHelper.createIndexSql(new String[]{"uid","group_id"},"idx_uid_group", "pwd");
}
