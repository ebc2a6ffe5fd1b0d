/*
 * Records bind arguments in a list instead of binding them to a native statement. The constructor
 * and every bind method store values 1-based into bindArgs, padding it with nulls as needed.
 * BoundQueryCursor later reads the list back and binds each value according to its runtime type.
 */
package com.tencent.wcdb.database;

import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteProgram;

import java.util.ArrayList;

/**
 * A statement of the database with its bind arguments (index 1 is the first '?'), which a
 * SupportSQLiteQuery binds into through bindTo; QueryProgram is the query kind that a BoundQueryCursor cursor runs.
 */
public abstract class BindArgsProgram implements SupportSQLiteProgram {
    public final SQLiteDatabase database;
    public final String sql;
    public final ArrayList<Object> bindArgs = new ArrayList<>();

    protected BindArgsProgram(SQLiteDatabase database, String sql, Object[] bindArgs) {
        this.database = database;
        this.sql = sql;
        if (bindArgs != null) {
            for (int i = 0; i < bindArgs.length; i++) {
                bind(i + 1, bindArgs[i]);
            }
        }
    }

    /**
     * Pads with nulls up to index so any gap reads as SQL NULL. For example, binding index 3 into
     * an empty list adds three nulls and then sets position 2. An index of 0 or below makes set
     * throw.
     */
    private void bind(int index, Object value) {
        while (bindArgs.size() < index) {
            bindArgs.add(null);
        }
        bindArgs.set(index - 1, value);
    }

    @Override
    public void bindNull(int index) {
        bind(index, null);
    }

    @Override
    public void bindLong(int index, long value) {
        bind(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        bind(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        bind(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        bind(index, value);
    }

    @Override
    public void clearBindings() {
        // clearBindings and close both empty the list, so later binds start again from padding.
        bindArgs.clear();
    }

    @Override
    public void close() {
        bindArgs.clear();
    }
}
