/*
 * SQL for the thirdpard table of logo, link_id, account and password rows, indexed by pwd_id. Both
 * statements use the same table name.
 */
package app.database;

import app.db.DbHelper;

public interface ThirdPartyTable {
    public static final String PWD_ID="pwd_id";

    String createSql =DbHelper.quoteColumns(2,"CREATE TABLE thirdpard "+
            "(pwd_id INT NOT NULL,"+
            "`logo` TEXT,"+
            " `link_id` INT,"+
            "`account` TEXT,"+
            "`password` TEXT)");

    String indexSql = DbHelper.createIndexSql(new String[]{PWD_ID},"idx_thirdpwd_pwdid", "thirdpard");
}
