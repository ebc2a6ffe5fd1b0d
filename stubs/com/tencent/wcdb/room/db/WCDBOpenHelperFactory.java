/*
 * Stand-in for WCDB's com.tencent.wcdb.room.db.WCDBOpenHelperFactory (Tencent WCDB is not served here,
 * and its native library does not load in a JVM). An androidx SupportSQLiteOpenHelper.Factory over
 * androidx.sqlite-framework (android.database.sqlite) whose databases are WCDBDatabase objects.
 * The passphrase guards the file through a key check kept in it: a salted PBKDF2 hash of the
 * passphrase, written when the file is created and tested before Room's callbacks run at each
 * open. A wrong passphrase, or a file that holds tables but no key check, fails the open as
 * SQLCipher does, with "file is not a database"; "PRAGMA rekey" rewrites the check (WCDBDatabase).
 */
package com.tencent.wcdb.room.db;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteDatabaseCorruptException;
import com.tencent.wcdb.support.Log;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class WCDBOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    private byte[] mPassphrase;
    private SQLiteCipherSpec mCipherSpec = new SQLiteCipherSpec();
    private boolean mAsyncCheckpoint;

    public WCDBOpenHelperFactory passphrase(byte[] passphrase) {
        mPassphrase = passphrase;
        return this;
    }

    public WCDBOpenHelperFactory cipherSpec(SQLiteCipherSpec cipherSpec) {
        mCipherSpec = cipherSpec;
        return this;
    }

    /** The framework's own WAL checkpointing runs either way; the setting is kept for the log. */
    public WCDBOpenHelperFactory asyncCheckpointEnabled(boolean enabled) {
        mAsyncCheckpoint = enabled;
        return this;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        Log.i("WCDB.Factory", "open " + configuration.name + " keyed=" + (mPassphrase != null)
                + " asyncCheckpoint=" + mAsyncCheckpoint);
        return new Helper(configuration, mPassphrase, mCipherSpec);
    }

    /** Opens through androidx.sqlite-framework and hands WCDBDatabase objects to Room. */
    static final class Helper implements SupportSQLiteOpenHelper {
        private final SupportSQLiteOpenHelper mFramework;
        private final byte[] mPassphrase;
        private final SQLiteCipherSpec mSpec;
        private WCDBDatabase mWrapped;

        Helper(Configuration c, byte[] passphrase, SQLiteCipherSpec spec) {
            mPassphrase = passphrase;
            mSpec = spec;
            mFramework = new FrameworkSQLiteOpenHelperFactory().create(Configuration.builder(c.context)
                    .name(c.name).noBackupDirectory(c.useNoBackupDirectory)
                    .callback(new KeyedCallback(c.callback)).build());
        }

        synchronized WCDBDatabase wrap(SupportSQLiteDatabase db) {
            if (mWrapped == null || mWrapped.mDelegate != db) {
                mWrapped = new WCDBDatabase(db, mSpec.getKdfIterations());
            }
            return mWrapped;
        }

        @Override
        public String getDatabaseName() {
            return mFramework.getDatabaseName();
        }

        @Override
        public void setWriteAheadLoggingEnabled(boolean enabled) {
            mFramework.setWriteAheadLoggingEnabled(enabled);
        }

        @Override
        public SupportSQLiteDatabase getWritableDatabase() {
            return wrap(mFramework.getWritableDatabase());
        }

        @Override
        public SupportSQLiteDatabase getReadableDatabase() {
            return wrap(mFramework.getReadableDatabase());
        }

        @Override
        public void close() {
            mFramework.close();
        }

        /** Tests the key before Room's callback sees the database, and writes it into a new file. */
        final class KeyedCallback extends Callback {
            private final Callback mRoom;
            private boolean mNewFile;

            KeyedCallback(Callback room) {
                super(room.version);
                mRoom = room;
            }

            @Override
            public void onConfigure(SupportSQLiteDatabase db) {
                mNewFile = mPassphrase != null && KeyCheck.verify(db, mPassphrase);
                if (mNewFile && db.getPageSize() != mSpec.getPageSize() && !db.isWriteAheadLoggingEnabled()) {
                    // The page size of a file is fixed once a page is written, and the framework
                    // has already written android_metadata: VACUUM rebuilds the empty file with it.
                    db.setPageSize(mSpec.getPageSize());
                    db.execSQL("VACUUM");
                }
                mRoom.onConfigure(wrap(db));
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                mRoom.onCreate(wrap(db));
                if (mNewFile) {
                    KeyCheck.write(db, mPassphrase, mSpec.getKdfIterations());
                    mNewFile = false;
                }
            }

            @Override
            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                mRoom.onUpgrade(wrap(db), oldVersion, newVersion);
            }

            @Override
            public void onDowngrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                mRoom.onDowngrade(wrap(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                if (mNewFile) {
                    // Created at the current version without onCreate: the check still goes in.
                    KeyCheck.write(db, mPassphrase, mSpec.getKdfIterations());
                    mNewFile = false;
                }
                mRoom.onOpen(wrap(db));
            }

            @Override
            public void onCorruption(SupportSQLiteDatabase db) {
                wrap(db).getInnerDatabase().traceCorrupted();
                mRoom.onCorruption(wrap(db));
            }
        }
    }
}

/** The passphrase check stored in a keyed database file. */
final class KeyCheck {
    static final String TABLE = "cipher_key_check";

    private KeyCheck() {
    }

    /**
     * Returns true for a new, empty file that still needs its check. Throws when the passphrase
     * does not match, or the file holds tables but no check (it was not written with a key).
     */
    static boolean verify(SupportSQLiteDatabase db, byte[] passphrase) {
        if (count(db, "SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?", TABLE) > 0) {
            try (Cursor c = db.query("SELECT salt, iterations, hash FROM " + TABLE + " LIMIT 1")) {
                if (c.moveToFirst()
                        && MessageDigest.isEqual(derive(passphrase, c.getBlob(0), c.getInt(1)), c.getBlob(2))) {
                    return false;
                }
            }
            throw notADatabase(db);
        }
        if (count(db, "SELECT count(*) FROM sqlite_master WHERE type = 'table'"
                + " AND name NOT IN ('android_metadata', 'sqlite_sequence')") > 0) {
            throw notADatabase(db);
        }
        return true;
    }

    /** Stores the check for this passphrase, replacing any earlier one (creation and rekey). */
    static void write(SupportSQLiteDatabase db, byte[] passphrase, int iterations) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (salt BLOB NOT NULL, iterations INTEGER NOT NULL, hash BLOB NOT NULL)");
        db.execSQL("DELETE FROM " + TABLE);
        db.execSQL("INSERT INTO " + TABLE + " (salt, iterations, hash) VALUES (?, ?, ?)",
                new Object[]{salt, iterations, derive(passphrase, salt, iterations)});
    }

    private static long count(SupportSQLiteDatabase db, String sql, Object... args) {
        try (Cursor c = db.query(sql, args)) {
            return c.moveToFirst() ? c.getLong(0) : 0;
        }
    }

    private static SQLiteDatabaseCorruptException notADatabase(SupportSQLiteDatabase db) {
        Log.w("WCDB.Factory", "key does not open " + db.getPath());
        return new SQLiteDatabaseCorruptException("file is not a database (code 26 SQLITE_NOTADB)");
    }

    static byte[] derive(byte[] passphrase, byte[] salt, int iterations) {
        char[] chars = new char[passphrase.length];
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (passphrase[i] & 0xff);
        }
        try {
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                    .generateSecret(new PBEKeySpec(chars, salt, iterations, 256)).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
