/*
 * Stand-in for WCDB's com.tencent.wcdb.database.SQLiteCipherSpec (Tencent WCDB is not served here,
 * and its native library does not load in a JVM). It carries the cipher settings that the
 * WCDBOpenHelperFactory stand-in applies: the page size of a new file and the key-derivation
 * strength of the SQLCipher version.
 */
package com.tencent.wcdb.database;

public class SQLiteCipherSpec {
    private int pageSize = 4096;
    private int sqlCipherVersion = 4;

    public SQLiteCipherSpec setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public SQLiteCipherSpec setSQLCipherVersion(int version) {
        this.sqlCipherVersion = version;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    /** PBKDF2 rounds that each SQLCipher major version uses to derive the key from a passphrase. */
    public int getKdfIterations() {
        switch (sqlCipherVersion) {
            case 1:
            case 2:
                return 4000;
            case 3:
                return 64000;
            default:
                return 256000;
        }
    }
}
