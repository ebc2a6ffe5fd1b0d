/*
 * SQL for the sub_pwd table of name and password rows, indexed by pwd_id.
 */
package app.database;

import app.db.DbHelper;

public interface SubPwdTable {
    public static final String PWD_ID="pwd_id";

    String createSql =DbHelper.quoteColumns(2,"CREATE TABLE sub_pwd "+
            "(pwd_id INT NOT NULL, `name` TEXT,`password` TEXT)");

    String indexSql = DbHelper.createIndexSql(new String[]{PWD_ID},"idx_subpwd_pwdid", "sub_pwd");
}
