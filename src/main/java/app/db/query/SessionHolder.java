/*
 * Bundles a DbSession with its raw key and with an AesKeySpec built once from that key in the
 * constructor, so all three travel together.
 */
package app.db.query;

import app.crypto.key.AesKeySpec;
import app.database.DbSession;

/**
 * 包含key/cipher的数据库session
 */
public final class SessionHolder {
    public final DbSession db;
    public final byte[] key;
    public final AesKeySpec cipher;

    public SessionHolder(DbSession db, byte[] key) {
        this.db = db;
        this.key = key;
        cipher = new AesKeySpec(key, 2);
    }
}
