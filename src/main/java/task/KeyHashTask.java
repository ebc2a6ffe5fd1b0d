package task;

import java.util.concurrent.Callable;

import app.keybox.db.DbManager;
import me.jzn.core.beans.Acc;

/**
 * Checks a key against an account's database off the main thread. kind 2: whether the database
 * of acc opens with key (false when it does not exist).
 */
public class KeyHashTask implements Callable<Boolean> {
    public final Object owner;
    public final Acc acc;
    public final int kind;
    public final byte[] key;

    public KeyHashTask(Object owner, Acc acc, int kind, byte[] key) {
        this.owner = owner;
        this.acc = acc;
        this.kind = kind;
        this.key = key;
    }

    @Override
    public Boolean call() {
        // Opened by file name, apart from the session's own manager of the same account.
        DbManager db = new DbManager(DbManager.toDbName(acc.value), key, 0);
        try {
            return db.isValid();
        } finally {
            db.close();
        }
    }
}
