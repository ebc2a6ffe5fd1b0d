/*
 * Generic Room DAO contract that entity DAOs extend to get insert, update and delete methods for
 * type T.
 */
package com.peldefen.keybox.db.v2.inner.room;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;
import java.util.List;

public interface BaseDao<T> {
    /**
     * REPLACE deletes any row that conflicts and inserts the new one, so insert and insertOrUpdate
     * behave the same. The returned long is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(T t);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertList(List<T> t);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateItem(T obj);

    @Delete
    void delete(T obj);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertOrUpdate(T t);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertOrUpdateList(List<T> t);
}
