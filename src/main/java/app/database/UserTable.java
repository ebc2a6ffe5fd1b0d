/*
 * SQL for the user table, where account must be non-null and unique.
 */
package app.database;

import app.db.DbHelper;

public interface UserTable {
    String createSql =DbHelper.quoteColumns(2,"CREATE TABLE `user` "+
            "(`account` TEXT NOT NULL UNIQUE, password TEXT)");
}
