/*
 * Stand-in for WCDB's com.tencent.wcdb.database.SQLiteDatabaseCorruptException (Tencent WCDB is not
 * served here, and its native library does not load in a JVM). The code matches it by class name;
 * the WCDBOpenHelperFactory stand-in throws it, as SQLCipher does, when the passphrase does not open
 * the file ("file is not a database").
 */
package com.tencent.wcdb.database;

public class SQLiteDatabaseCorruptException extends android.database.sqlite.SQLiteDatabaseCorruptException {
    public SQLiteDatabaseCorruptException(String message) {
        super(message);
    }
}
