/*
 * Runs Room queries against the password tables through one shared RoomDatabase, with adapters and
 * shared statements created once in the constructor and reused on each call. The delete methods
 * and renameGroup follow the same order of steps. Each asserts that no suspending transaction is
 * open, acquires and binds a statement, and runs it inside a transaction. It then ends the
 * transaction and releases the statement in a finally block. getAllGroups reads pwd_group into
 * DbPwdGroup objects sorted by their order column, and insertGroups hands an array of groups to an
 * adapter inside a single transaction.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.peldefen.keybox.db.v2.beans.DbPwdGroup;
import com.peldefen.keybox.db.v2.inner.MyDatabase;

import java.util.ArrayList;

public final class PwdDao {

    public final DbInsertAdapter pwdInserter;
    public final DbInsertAdapter pwdGroupUpdater;
    public final DbInsertAdapter autofillFromInserter;
    public final DbInsertAdapter pwdGroupInserter;
    public final DbInsertAdapter autofillFromUpdater;
    /**
     * Only RoomDatabase methods are called on it, so the MyDatabase passed in is stored under the
     * base type.
     */
    public final RoomDatabase database;
    public final DbInsertAdapter pwdUpdater;
    /**
     * SqlStatement is used as a SharedSQLiteStatement, which hands out one cached compiled
     * statement while it is free. Building these once lets every call reuse them.
     */
    public final SqlStatement deleteQasStatement;
    public final SqlStatement deleteThirdPartsStatement;
    public final SqlStatement deleteExtrasStatement;
    public final SqlStatement deleteDowngradesStatement;
    public final SqlStatement deleteSubPwdsStatement;
    public final SqlStatement renameGroupStatement;
    public final SqlStatement reorderGroupStatement;
    public final SqlStatement deleteGroupStatement;
    /**
     * The number passed to each constructor selects its statement: renameGroupStatement is built
     * with 9 and reorderGroupStatement with 10.
     */
    public PwdDao(MyDatabase database) {
        // All fourteen helpers receive this same database, which is also the one whose
        // transactions the methods begin and end.
        this.database = database;
        this.pwdGroupInserter = new DbInsertAdapter(database, 4);
        this.pwdInserter = new DbInsertAdapter(database, 5);
        this.autofillFromInserter = new DbInsertAdapter(database, 6);
        this.pwdUpdater = new DbInsertAdapter(database, 7);
        this.autofillFromUpdater = new DbInsertAdapter(database, 8);
        this.pwdGroupUpdater = new DbInsertAdapter(database, 9);
        this.renameGroupStatement = new SqlStatement(database, 9);
        this.reorderGroupStatement = new SqlStatement(database, 10);
        this.deleteGroupStatement = new SqlStatement(database, 11);
        this.deleteQasStatement = new SqlStatement(database, 4);
        this.deleteSubPwdsStatement = new SqlStatement(database, 5);
        this.deleteThirdPartsStatement = new SqlStatement(database, 6);
        this.deleteExtrasStatement = new SqlStatement(database, 7);
        this.deleteDowngradesStatement = new SqlStatement(database, 8);
    }
    
    /**
     * Binds pwdId to the statement's first placeholder and runs it in a transaction of its own.
     * Called inside an outer transaction, it nests there, and the outer transaction decides the
     * commit.
     */
    public final void deleteDowngradesByPwdId(long pwdId) {
        RoomDatabase roomDatabase = this.database;
        // Throws if this blocking call is made inside a suspending coroutine transaction.
        roomDatabase.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedSQLiteStatement = this.deleteDowngradesStatement;
        // acquire returns the cached statement when it is free, or a fresh one if another caller
        // holds it.
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        acquire.bindLong(1, pwdId);
        roomDatabase.beginTransaction();
        try {
            // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
            // endTransaction rolls the delete back.
            acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            // Both steps sit in finally, so the shared statement is released even after an
            // exception, letting the next call reuse it.
            roomDatabase.endTransaction();
            sharedSQLiteStatement.release(acquire);
        }
    }

    /**
     * Same acquire, bind, execute and release sequence as deleteDowngradesByPwdId, on deleteExtrasStatement.
     */
    public final void deleteExtrasByPwdId(long pwdId) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedSQLiteStatement = this.deleteExtrasStatement;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        acquire.bindLong(1, pwdId);
        roomDatabase.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            sharedSQLiteStatement.release(acquire);
        }
    }

    /**
     * Same sequence as deleteDowngradesByPwdId, on deleteQasStatement.
     */
    public final void deleteQasByPwdId(long pwdId) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedSQLiteStatement = this.deleteQasStatement;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        acquire.bindLong(1, pwdId);
        roomDatabase.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            sharedSQLiteStatement.release(acquire);
        }
    }

    /**
     * Same sequence as deleteDowngradesByPwdId, on deleteSubPwdsStatement.
     */
    public final void deleteSubPwdsByPwdId(long pwdId) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedSQLiteStatement = this.deleteSubPwdsStatement;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        acquire.bindLong(1, pwdId);
        roomDatabase.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            sharedSQLiteStatement.release(acquire);
        }
    }

    /**
     * Same sequence as deleteDowngradesByPwdId, on deleteThirdPartsStatement.
     */
    public final void deleteThirdPartsByPwdId(long pwdId) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedSQLiteStatement = this.deleteThirdPartsStatement;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        acquire.bindLong(1, pwdId);
        roomDatabase.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            sharedSQLiteStatement.release(acquire);
        }
    }

    /**
     * Returns one DbPwdGroup per row of pwd_group in ascending order value, and an empty table
     * gives an empty list. The column order is backquoted because ORDER is an SQL keyword.
     */
    public final ArrayList getAllGroups() {
        ArrayList arrayList;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from pwd_group order by `order`ASC", 0);
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        // The false argument skips copying the cursor into memory, and null means no cancellation
        // signal.
        Cursor query = DBUtil.query(roomDatabase, acquire, false, null);
        try {
            // Each lookup throws IllegalArgumentException if its column is absent, so a table
            // lacking _id, name or order fails here before any row is mapped.
            int idIndex = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(query, "name");
            int orderIndex = CursorUtil.getColumnIndexOrThrow(query, "order");
            // Sized to the row count so the list does not grow while filling.
            arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                DbPwdGroup dbPwdGroup = new DbPwdGroup();
                dbPwdGroup.id = query.getInt(idIndex);
                // Only name is checked for NULL, so a NULL name stays null. id and order are read
                // as plain ints.
                if (query.isNull(nameIndex)) {
                    dbPwdGroup.name = null;
                } else {
                    dbPwdGroup.name = query.getString(nameIndex);
                }
                dbPwdGroup.order = query.getInt(orderIndex);
                arrayList.add(dbPwdGroup);
            }
        } finally {
            // Closing the cursor and releasing the RoomSQLiteQuery in finally returns the query
            // object to Room even if mapping a row throws.
            query.close();
            acquire.release();
        }
        return arrayList;
    }

    /**
     * All groups go to pwdGroupInserter inside one transaction, so if any insert throws,
     * setTransactionSuccessful is skipped and none of them are committed.
     */
    public final void insertGroups(DbPwdGroup... groups) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            this.pwdGroupInserter.insert(groups);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * Binds str at position 1 and i at position 2 of renameGroupStatement, run in a transaction of its
     * own. A null str binds NULL.
     */
    public final void renameGroup(int i, String str) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedSQLiteStatement = this.renameGroupStatement;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        // A null name goes through bindNull, so bindString is only given a non-null string.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // The int id widens to long, so renameGroup(3, "Work") binds "Work" at position 1 and 3L
        // at position 2.
        acquire.bindLong(2, i);
        roomDatabase.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            sharedSQLiteStatement.release(acquire);
        }
    }
}
