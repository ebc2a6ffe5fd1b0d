/*
 * SQL for the qa table of question and answer rows, indexed by pwd_id.
 */
package app.database;

import app.db.DbHelper;

/**
 *
 * 问题相关的
 *
 */
public interface QaTable {
    String PWD_ID="pwd_id";

    String createSql =DbHelper.quoteColumns(2,"CREATE TABLE qa "+
            "(pwd_id INT NOT NULL, `question` TEXT,`answer` TEXT)");

    String indexSql = DbHelper.createIndexSql(new String[]{PWD_ID},"idx_qa_pwdid", "qa");
}
