/*
 * Reads and writes password entries in the SQLite `pwd` table through Room. It also assembles each
 * entry with the rows that point at it from six other tables (downgrade, qa, sub_pwd, third_part,
 * files, extras), and builds a per-group listing from pwd_group. Writes go through four statement
 * adapters built once in the constructor, and each write runs in its own transaction, so a
 * statement that throws leaves nothing committed. Reads that return attached data follow one path:
 * scan the parent cursor to collect keys, rewind it, run one batched IN query per child table to
 * fill lists keyed by parent id, then scan again to build the result objects. The private fetch
 * helpers keep no state of their own; they only append to lists held in the LongSparseArray the
 * caller passes in.
 */
package com.peldefen.keybox.db.v2.inner.room.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.peldefen.keybox.beans.enums.FileUsage;
import com.peldefen.keybox.db.v2.beans.DbDownGrade;
import com.peldefen.keybox.db.v2.beans.DbExtras;
import com.peldefen.keybox.db.v2.beans.DbFile;
import com.peldefen.keybox.db.v2.beans.DbPwd;
import com.peldefen.keybox.db.v2.beans.DbPwdGroup;
import com.peldefen.keybox.db.v2.beans.DbQa;
import com.peldefen.keybox.db.v2.beans.DbSubPwd;
import com.peldefen.keybox.db.v2.beans.DbThirdPart;
import com.peldefen.keybox.db.v2.inner.MyTypeConverters;
import com.peldefen.keybox.db.v2.inner.room.auxbean.GroupAndPwd;
import com.peldefen.keybox.db.v2.inner.room.auxbean.GroupPassCnt;
import com.peldefen.keybox.db.v2.inner.room.auxbean.PwdAndAttached;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Implements DbPassDao against the single RoomDatabase given to the constructor. Every public
 * method asserts it is not inside a suspending transaction before touching the database, and every
 * read closes its cursor in a finally block, so an exception thrown while mapping rows still
 * releases the cursor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DbPassDao_Impl implements DbPassDao {
  // The database every adapter and query in this class runs against; the transactions opened by
  // the write methods are begun and ended on it.
  private final RoomDatabase __db;

  // Used by insert and insertList; its INSERT OR ABORT statement makes a conflicting `_id` fail
  // the statement instead of overwriting the stored row.
  private final EntityInsertionAdapter<DbPwd> __insertionAdapterOfDbPwd;

  // Used by insertOrUpdate and insertOrUpdateList; it binds the same 22 values as the ABORT
  // adapter but resolves a key conflict with REPLACE.
  private final EntityInsertionAdapter<DbPwd> __insertionAdapterOfDbPwd_1;

  // Used only by delete; it binds nothing but the entity's id, so every other field of the DbPwd
  // passed in is ignored.
  private final EntityDeletionOrUpdateAdapter<DbPwd> __deletionAdapterOfDbPwd;

  // Used only by updateItem; it rewrites all 22 columns of the row whose `_id` matches the
  // entity's id.
  private final EntityDeletionOrUpdateAdapter<DbPwd> __updateAdapterOfDbPwd;

  // Builds the four adapters eagerly, each closing over the same __db, so they are ready before
  // any DAO method is called; nothing here touches the database yet.
  public DbPassDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbPwd = new EntityInsertionAdapter<DbPwd>(__db) {
      @Override
      public String createQuery() {
        // Column list and placeholder count must stay aligned with bind below: 22 columns, 22
        // question marks, and the n-th column takes bind index n (for example `password` is column
        // 7 and is bound at index 7).
        return "INSERT OR ABORT INTO `pwd` (`_id`,`type`,`group_id`,`name`,`logo`,`account`,`password`,`bind_phone`,`bind_email`,`bind_idcard`,`url`,`android_pkg`,`ptn_pwd`,`fp_pwd`,`mnemonics`,`private_key`,`is_favorite`,`remark`,`ref_cnt`,`expire_time`,`create_time`,`modify_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbPwd value) {
        // A null id is bound as SQL NULL rather than skipped, so index 1 is always filled and the
        // later indexes keep their positions.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        // groupId is bound as a plain long with no null branch, so `group_id` always receives a
        // number from this adapter.
        stmt.bindLong(3, value.getGroupId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLogo());
        }
        if (value.getAccount() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAccount());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPassword());
        }
        if (value.getBindPhone() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBindPhone());
        }
        if (value.getBindEmail() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBindEmail());
        }
        if (value.getBindIdCard() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBindIdCard());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUrl());
        }
        if (value.getAndroidPkg() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAndroidPkg());
        }
        if (value.getPtnPwd() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPtnPwd());
        }
        if (value.getFpPwd() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFpPwd());
        }
        if (value.getMnemonics() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMnemonics());
        }
        if (value.getPrivateKey() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPrivateKey());
        }
        // The boolean is stored as an integer: true becomes 1 and false becomes 0; the readers
        // below treat any non-zero stored value as true.
        final int _tmp = value.isFavorite() ? 1 : 0;
        stmt.bindLong(17, _tmp);
        if (value.getRemark() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getRemark());
        }
        // refCnt is nullable, so it follows the same NULL-or-long pattern as the id instead of
        // being bound as a primitive.
        if (value.getRefCnt() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getRefCnt());
        }
        // Dates are stored as whatever Long MyTypeConverters.dateToTimestamp returns; when that
        // result is null the column gets SQL NULL, and fromTimestamp turns the stored value back
        // into a Date when reading.
        final Long _tmp_1 = MyTypeConverters.dateToTimestamp(value.getExpireTime());
        if (_tmp_1 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_1);
        }
        final Long _tmp_2 = MyTypeConverters.dateToTimestamp(value.getCreateTime());
        if (_tmp_2 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_2);
        }
        final Long _tmp_3 = MyTypeConverters.dateToTimestamp(value.getModifyTime());
        if (_tmp_3 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_3);
        }
      }
    };
    this.__insertionAdapterOfDbPwd_1 = new EntityInsertionAdapter<DbPwd>(__db) {
      @Override
      public String createQuery() {
        // Same columns as the ABORT insert, but OR REPLACE lets SQLite remove a row that conflicts
        // on a unique key and write this one in its place, which is what makes insertOrUpdate
        // overwrite an existing entry with the same `_id`.
        return "INSERT OR REPLACE INTO `pwd` (`_id`,`type`,`group_id`,`name`,`logo`,`account`,`password`,`bind_phone`,`bind_email`,`bind_idcard`,`url`,`android_pkg`,`ptn_pwd`,`fp_pwd`,`mnemonics`,`private_key`,`is_favorite`,`remark`,`ref_cnt`,`expire_time`,`create_time`,`modify_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbPwd value) {
        // The bind sequence below must mirror the ABORT adapter's exactly; both adapters write the
        // same 22 columns in the same order, so a change to one binding belongs in all three
        // full-row binders.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        stmt.bindLong(3, value.getGroupId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLogo());
        }
        if (value.getAccount() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAccount());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPassword());
        }
        if (value.getBindPhone() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBindPhone());
        }
        if (value.getBindEmail() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBindEmail());
        }
        if (value.getBindIdCard() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBindIdCard());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUrl());
        }
        if (value.getAndroidPkg() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAndroidPkg());
        }
        if (value.getPtnPwd() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPtnPwd());
        }
        if (value.getFpPwd() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFpPwd());
        }
        if (value.getMnemonics() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMnemonics());
        }
        if (value.getPrivateKey() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPrivateKey());
        }
        final int _tmp = value.isFavorite() ? 1 : 0;
        stmt.bindLong(17, _tmp);
        if (value.getRemark() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getRemark());
        }
        if (value.getRefCnt() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getRefCnt());
        }
        final Long _tmp_1 = MyTypeConverters.dateToTimestamp(value.getExpireTime());
        if (_tmp_1 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_1);
        }
        final Long _tmp_2 = MyTypeConverters.dateToTimestamp(value.getCreateTime());
        if (_tmp_2 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_2);
        }
        final Long _tmp_3 = MyTypeConverters.dateToTimestamp(value.getModifyTime());
        if (_tmp_3 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_3);
        }
      }
    };
    this.__deletionAdapterOfDbPwd = new EntityDeletionOrUpdateAdapter<DbPwd>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only on the primary key; the other fields of the entity play no part in
        // choosing what is deleted.
        return "DELETE FROM `pwd` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbPwd value) {
        // With a null id the statement compares `_id` = NULL, which SQL never treats as true, so
        // no row is deleted.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfDbPwd = new EntityDeletionOrUpdateAdapter<DbPwd>(__db) {
      @Override
      public String createQuery() {
        // 23 placeholders: indexes 1 to 22 set every column, including `_id` itself, and index 23
        // is the key in the WHERE clause.
        return "UPDATE OR ABORT `pwd` SET `_id` = ?,`type` = ?,`group_id` = ?,`name` = ?,`logo` = ?,`account` = ?,`password` = ?,`bind_phone` = ?,`bind_email` = ?,`bind_idcard` = ?,`url` = ?,`android_pkg` = ?,`ptn_pwd` = ?,`fp_pwd` = ?,`mnemonics` = ?,`private_key` = ?,`is_favorite` = ?,`remark` = ?,`ref_cnt` = ?,`expire_time` = ?,`create_time` = ?,`modify_time` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbPwd value) {
        // Positions 1 through 22 repeat the insert binding order so that each SET column gets the
        // matching field.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        stmt.bindLong(3, value.getGroupId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLogo());
        }
        if (value.getAccount() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAccount());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPassword());
        }
        if (value.getBindPhone() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBindPhone());
        }
        if (value.getBindEmail() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBindEmail());
        }
        if (value.getBindIdCard() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBindIdCard());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUrl());
        }
        if (value.getAndroidPkg() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAndroidPkg());
        }
        if (value.getPtnPwd() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPtnPwd());
        }
        if (value.getFpPwd() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFpPwd());
        }
        if (value.getMnemonics() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMnemonics());
        }
        if (value.getPrivateKey() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPrivateKey());
        }
        final int _tmp = value.isFavorite() ? 1 : 0;
        stmt.bindLong(17, _tmp);
        if (value.getRemark() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getRemark());
        }
        if (value.getRefCnt() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getRefCnt());
        }
        final Long _tmp_1 = MyTypeConverters.dateToTimestamp(value.getExpireTime());
        if (_tmp_1 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_1);
        }
        final Long _tmp_2 = MyTypeConverters.dateToTimestamp(value.getCreateTime());
        if (_tmp_2 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_2);
        }
        final Long _tmp_3 = MyTypeConverters.dateToTimestamp(value.getModifyTime());
        if (_tmp_3 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_3);
        }
        // The WHERE key is the entity's own id again, so the update rewrites `_id` to the value it
        // already has; a null id here matches no row and the update changes nothing.
        if (value.getId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getId());
        }
      }
    };
  }

  /**
   * 添加密码项
   */
  @Override
  public long insert(final DbPwd item) {
    // Refuses to run inside a coroutine-suspending transaction, then opens a transaction so the
    // insert either commits fully or not at all.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the new row; if the ABORT conflict policy rejects
      // the row the call throws, the success flag below is never set, and endTransaction rolls
      // back.
      final long _result = __insertionAdapterOfDbPwd.insertAndReturnId(item);
      // Marking success before returning is what lets the finally block commit; a return taken
      // earlier would end the transaction without committing.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * 添加密码项
   */
  @Override
  public long[] insertList(final List<DbPwd> items) {
    // Same transaction pattern as insert, but the whole list shares one transaction: if any item
    // fails, none of the list is kept.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned array holds one row id per list item in list order; for a list of three new
      // entries it has length 3, and an empty list yields an empty array with nothing written.
      final long[] _result = __insertionAdapterOfDbPwd.insertAndReturnIdsArray(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * 添加密码项
   */
  @Override
  public long insertOrUpdate(final DbPwd item) {
    // Same transaction wrapper as insert, but through the REPLACE adapter, so an existing row with
    // the same key is replaced instead of causing an error.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The id returned is the row id of the row written by the REPLACE statement, whether it was
      // new or replaced an old one.
      final long _result = __insertionAdapterOfDbPwd_1.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * 添加密码项
   */
  @Override
  public long[] insertOrUpdateList(final List<DbPwd> item) {
    // Batch form of insertOrUpdate; all replacements and new rows in the list commit together or
    // not at all.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfDbPwd_1.insertAndReturnIdsArray(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * 删除密码项
   */
  @Override
  public void delete(final DbPwd item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE once for this entity; its affected-row count is not returned to the
      // caller, so deleting a missing id is silent.
      __deletionAdapterOfDbPwd.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * 修改密码项
   */
  @Override
  public void updateItem(final DbPwd item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the 23-parameter UPDATE once; an id with no matching row changes nothing and raises
      // no error, since the affected-row count is dropped.
      __updateAdapterOfDbPwd.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns how many rows `pwd` holds by reading the single aggregate value from the first result
  // row.
  @Override
  public int getPassCount() {
    // count(1) counts every row regardless of column values, and an aggregate without GROUP BY
    // returns exactly one row, even when the table is empty.
    final String _sql = "SELECT count(1) AS cnt FROM pwd";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The else branch yields 0 if no row comes back; with the query above the first row is
      // always present and holds 0 for an empty table.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every group ordered by its `order` column, each paired with the pwd rows whose
  // `group_id` equals that group's `_id`.
  @Override
  public List<GroupAndPwd> getAllPassGroupAndPwd() {
    // The backticks around `order` are required because ORDER is an SQL keyword; without them the
    // column name would not parse.
    final RoomSQLiteQuery _dummySqlQuery = RoomSQLiteQuery.acquire("select * from pwd_group order by `order`", 0);
    __db.assertNotSuspendingTransaction();
    // The true flag is passed only by the three readers that go on to run relation queries; the
    // plain readers in this class pass false.
    final Cursor _cursor = DBUtil.query(__db, _dummySqlQuery, true, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      // Looks up the same `_id` column a second time; the first index feeds the group object and
      // this one supplies the key used to match child rows.
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      // Maps each group id to the list its passwords will be appended to; using the group id as
      // key lets one IN query fill all groups at once.
      final LongSparseArray<ArrayList<DbPwd>> _collectionPasswords = new LongSparseArray<ArrayList<DbPwd>>();
      while (_cursor.moveToNext()) {
        // First pass only registers keys: a group seen twice still gets a single list, and rows
        // with a NULL `_id` register nothing.
        if (!_cursor.isNull(_cursorIndexOfId_1)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfId_1);
          ArrayList<DbPwd> _tmpPasswordsCollection = _collectionPasswords.get(_tmpKey);
          if (_tmpPasswordsCollection == null) {
            _tmpPasswordsCollection = new ArrayList<DbPwd>();
            _collectionPasswords.put(_tmpKey, _tmpPasswordsCollection);
          }
        }
      }
      // Rewinds to before the first row so the second moveToNext loop starts again at row 0;
      // without this the second pass would see no rows.
      _cursor.moveToPosition(-1);
      // Must run after every key is registered and before the second pass, because the lists it
      // fills are the same objects the second pass reads from the map.
      __fetchRelationshippwdAscomJznKeyboxDbV2BeansDbPwd(_collectionPasswords);
      // The cursor's row count sets the initial capacity, since the result gets exactly one
      // GroupAndPwd per group row.
      final List<GroupAndPwd> _result = new ArrayList<GroupAndPwd>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbPwdGroup _item;
        // The group object is left null only when all three of its columns are NULL; any single
        // non-null column is enough to build it.
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfOrder))) {
          _item = new DbPwdGroup();
          // id and order are read with getInt and no null check, unlike name, which keeps NULL as
          // a null String.
          _item.id = _cursor.getInt(_cursorIndexOfId);
          if (_cursor.isNull(_cursorIndexOfName)) {
            _item.name = null;
          } else {
            _item.name = _cursor.getString(_cursorIndexOfName);
          }
          _item.order = _cursor.getInt(_cursorIndexOfOrder);
        }  else  {
          _item = null;
        }
        // Fetches the list filled by the relation query. For groups 1 and 2 and pwd rows with
        // group_id 1, 1 and 3: group 1 gets two entries, group 2 an empty list, and the group_id 3
        // row lands nowhere because no group registered that key.
        ArrayList<DbPwd> _tmpPasswordsCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfId_1)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId_1);
          _tmpPasswordsCollection_1 = _collectionPasswords.get(_tmpKey_1);
        }
        // A row whose key was NULL never had a list registered, so it gets a fresh empty list; the
        // passwords field is never null.
        if (_tmpPasswordsCollection_1 == null) {
          _tmpPasswordsCollection_1 = new ArrayList<DbPwd>();
        }
        final GroupAndPwd _tmp;
        _tmp = new GroupAndPwd();
        _tmp.group = _item;
        _tmp.passwords = _tmpPasswordsCollection_1;
        _result.add(_tmp);
      }
      return _result;
    } finally {
      _cursor.close();
      _dummySqlQuery.release();
    }
  }

  // Loads the pwd row with the given id together with its six child lists, or returns null when no
  // such row exists.
  @Override
  public PwdAndAttached getOnePwd(final int passId) {
    // Selects every column with *, so column positions depend on the table layout; they are
    // resolved by name below instead of being fixed numbers.
    final String _sql = "select * from pwd  where _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to long for binding; the statement has exactly one argument, matching
    // the single placeholder in the query.
    _statement.bindLong(_argIndex, passId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfBindPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_phone");
      final int _cursorIndexOfBindEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_email");
      final int _cursorIndexOfBindIdCard = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_idcard");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfAndroidPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "android_pkg");
      final int _cursorIndexOfPtnPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "ptn_pwd");
      final int _cursorIndexOfFpPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "fp_pwd");
      final int _cursorIndexOfMnemonics = CursorUtil.getColumnIndexOrThrow(_cursor, "mnemonics");
      final int _cursorIndexOfPrivateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "private_key");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfRefCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_cnt");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      // A second lookup of `_id` used only as the relation key for the six child tables, separate
      // from the index used to fill the DbPwd itself.
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      // One key-to-list map per child table; all six are keyed by the same pwd `_id`, so one pwd
      // row registers the same key in each map.
      final LongSparseArray<ArrayList<DbDownGrade>> _collectionDowngrades = new LongSparseArray<ArrayList<DbDownGrade>>();
      final LongSparseArray<ArrayList<DbQa>> _collectionQas = new LongSparseArray<ArrayList<DbQa>>();
      final LongSparseArray<ArrayList<DbSubPwd>> _collectionSubPwds = new LongSparseArray<ArrayList<DbSubPwd>>();
      final LongSparseArray<ArrayList<DbThirdPart>> _collectionThirdParts = new LongSparseArray<ArrayList<DbThirdPart>>();
      final LongSparseArray<ArrayList<DbFile>> _collectionFiles = new LongSparseArray<ArrayList<DbFile>>();
      final LongSparseArray<ArrayList<DbExtras>> _collectionExtras = new LongSparseArray<ArrayList<DbExtras>>();
      // With a query on the primary key this loop sees at most one row, so each map ends up with
      // zero or one key before the fetches run.
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfId_1)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfId_1);
          ArrayList<DbDownGrade> _tmpDowngradesCollection = _collectionDowngrades.get(_tmpKey);
          if (_tmpDowngradesCollection == null) {
            _tmpDowngradesCollection = new ArrayList<DbDownGrade>();
            _collectionDowngrades.put(_tmpKey, _tmpDowngradesCollection);
          }
        }
        if (!_cursor.isNull(_cursorIndexOfId_1)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId_1);
          ArrayList<DbQa> _tmpQasCollection = _collectionQas.get(_tmpKey_1);
          if (_tmpQasCollection == null) {
            _tmpQasCollection = new ArrayList<DbQa>();
            _collectionQas.put(_tmpKey_1, _tmpQasCollection);
          }
        }
        if (!_cursor.isNull(_cursorIndexOfId_1)) {
          final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId_1);
          ArrayList<DbSubPwd> _tmpSubPwdsCollection = _collectionSubPwds.get(_tmpKey_2);
          if (_tmpSubPwdsCollection == null) {
            _tmpSubPwdsCollection = new ArrayList<DbSubPwd>();
            _collectionSubPwds.put(_tmpKey_2, _tmpSubPwdsCollection);
          }
        }
        if (!_cursor.isNull(_cursorIndexOfId_1)) {
          final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId_1);
          ArrayList<DbThirdPart> _tmpThirdPartsCollection = _collectionThirdParts.get(_tmpKey_3);
          if (_tmpThirdPartsCollection == null) {
            _tmpThirdPartsCollection = new ArrayList<DbThirdPart>();
            _collectionThirdParts.put(_tmpKey_3, _tmpThirdPartsCollection);
          }
        }
        if (!_cursor.isNull(_cursorIndexOfId_1)) {
          final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId_1);
          ArrayList<DbFile> _tmpFilesCollection = _collectionFiles.get(_tmpKey_4);
          if (_tmpFilesCollection == null) {
            _tmpFilesCollection = new ArrayList<DbFile>();
            _collectionFiles.put(_tmpKey_4, _tmpFilesCollection);
          }
        }
        if (!_cursor.isNull(_cursorIndexOfId_1)) {
          final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfId_1);
          ArrayList<DbExtras> _tmpExtrasCollection = _collectionExtras.get(_tmpKey_5);
          if (_tmpExtrasCollection == null) {
            _tmpExtrasCollection = new ArrayList<DbExtras>();
            _collectionExtras.put(_tmpKey_5, _tmpExtrasCollection);
          }
        }
      }
      // Rewinds so moveToFirst below re-reads the row after the relation queries have filled the
      // lists.
      _cursor.moveToPosition(-1);
      // Each fetch issues its own query against one child table; their relative order has no
      // effect on the result, since each writes only into its own map.
      __fetchRelationshipdowngradeAscomJznKeyboxDbV2BeansDbDownGrade(_collectionDowngrades);
      __fetchRelationshipqaAscomJznKeyboxDbV2BeansDbQa(_collectionQas);
      __fetchRelationshipsubPwdAscomJznKeyboxDbV2BeansDbSubPwd(_collectionSubPwds);
      __fetchRelationshipthirdPartAscomJznKeyboxDbV2BeansDbThirdPart(_collectionThirdParts);
      __fetchRelationshipfilesAscomJznKeyboxDbV2BeansDbFile(_collectionFiles);
      __fetchRelationshipextrasAscomJznKeyboxDbV2BeansDbExtras(_collectionExtras);
      final PwdAndAttached _result;
      // Only the first row is mapped; an unknown id gives an empty cursor, so the method returns
      // null and none of the child lists are built.
      if(_cursor.moveToFirst()) {
        final DbPwd _tmpPwd;
        // The DbPwd is null only if all 22 columns are NULL; otherwise each nullable column keeps
        // NULL as null and the primitive ones fall back to getInt.
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLogo) && _cursor.isNull(_cursorIndexOfAccount) && _cursor.isNull(_cursorIndexOfPassword) && _cursor.isNull(_cursorIndexOfBindPhone) && _cursor.isNull(_cursorIndexOfBindEmail) && _cursor.isNull(_cursorIndexOfBindIdCard) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfAndroidPkg) && _cursor.isNull(_cursorIndexOfPtnPwd) && _cursor.isNull(_cursorIndexOfFpPwd) && _cursor.isNull(_cursorIndexOfMnemonics) && _cursor.isNull(_cursorIndexOfPrivateKey) && _cursor.isNull(_cursorIndexOfFavorite) && _cursor.isNull(_cursorIndexOfRemark) && _cursor.isNull(_cursorIndexOfRefCnt) && _cursor.isNull(_cursorIndexOfExpireTime) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfModifyTime))) {
          _tmpPwd = new DbPwd();
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          _tmpPwd.setId(_tmpId);
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          _tmpPwd.setType(_tmpType);
          final int _tmpGroupId;
          _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
          _tmpPwd.setGroupId(_tmpGroupId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _tmpPwd.setName(_tmpName);
          final String _tmpLogo;
          if (_cursor.isNull(_cursorIndexOfLogo)) {
            _tmpLogo = null;
          } else {
            _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
          }
          _tmpPwd.setLogo(_tmpLogo);
          final String _tmpAccount;
          if (_cursor.isNull(_cursorIndexOfAccount)) {
            _tmpAccount = null;
          } else {
            _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
          }
          _tmpPwd.setAccount(_tmpAccount);
          final String _tmpPassword;
          if (_cursor.isNull(_cursorIndexOfPassword)) {
            _tmpPassword = null;
          } else {
            _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
          }
          _tmpPwd.setPassword(_tmpPassword);
          final String _tmpBindPhone;
          if (_cursor.isNull(_cursorIndexOfBindPhone)) {
            _tmpBindPhone = null;
          } else {
            _tmpBindPhone = _cursor.getString(_cursorIndexOfBindPhone);
          }
          _tmpPwd.setBindPhone(_tmpBindPhone);
          final String _tmpBindEmail;
          if (_cursor.isNull(_cursorIndexOfBindEmail)) {
            _tmpBindEmail = null;
          } else {
            _tmpBindEmail = _cursor.getString(_cursorIndexOfBindEmail);
          }
          _tmpPwd.setBindEmail(_tmpBindEmail);
          final String _tmpBindIdCard;
          if (_cursor.isNull(_cursorIndexOfBindIdCard)) {
            _tmpBindIdCard = null;
          } else {
            _tmpBindIdCard = _cursor.getString(_cursorIndexOfBindIdCard);
          }
          _tmpPwd.setBindIdCard(_tmpBindIdCard);
          final String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          }
          _tmpPwd.setUrl(_tmpUrl);
          final String _tmpAndroidPkg;
          if (_cursor.isNull(_cursorIndexOfAndroidPkg)) {
            _tmpAndroidPkg = null;
          } else {
            _tmpAndroidPkg = _cursor.getString(_cursorIndexOfAndroidPkg);
          }
          _tmpPwd.setAndroidPkg(_tmpAndroidPkg);
          final String _tmpPtnPwd;
          if (_cursor.isNull(_cursorIndexOfPtnPwd)) {
            _tmpPtnPwd = null;
          } else {
            _tmpPtnPwd = _cursor.getString(_cursorIndexOfPtnPwd);
          }
          _tmpPwd.setPtnPwd(_tmpPtnPwd);
          final String _tmpFpPwd;
          if (_cursor.isNull(_cursorIndexOfFpPwd)) {
            _tmpFpPwd = null;
          } else {
            _tmpFpPwd = _cursor.getString(_cursorIndexOfFpPwd);
          }
          _tmpPwd.setFpPwd(_tmpFpPwd);
          final String _tmpMnemonics;
          if (_cursor.isNull(_cursorIndexOfMnemonics)) {
            _tmpMnemonics = null;
          } else {
            _tmpMnemonics = _cursor.getString(_cursorIndexOfMnemonics);
          }
          _tmpPwd.setMnemonics(_tmpMnemonics);
          final String _tmpPrivateKey;
          if (_cursor.isNull(_cursorIndexOfPrivateKey)) {
            _tmpPrivateKey = null;
          } else {
            _tmpPrivateKey = _cursor.getString(_cursorIndexOfPrivateKey);
          }
          _tmpPwd.setPrivateKey(_tmpPrivateKey);
          final boolean _tmpFavorite;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfFavorite);
          // Any non-zero stored integer counts as a favorite: 1 gives true and 0 gives false,
          // mirroring the 1/0 written by the adapters.
          _tmpFavorite = _tmp != 0;
          _tmpPwd.setFavorite(_tmpFavorite);
          final String _tmpRemark;
          if (_cursor.isNull(_cursorIndexOfRemark)) {
            _tmpRemark = null;
          } else {
            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
          }
          _tmpPwd.setRemark(_tmpRemark);
          final Integer _tmpRefCnt;
          if (_cursor.isNull(_cursorIndexOfRefCnt)) {
            _tmpRefCnt = null;
          } else {
            _tmpRefCnt = _cursor.getInt(_cursorIndexOfRefCnt);
          }
          _tmpPwd.setRefCnt(_tmpRefCnt);
          final Date _tmpExpireTime;
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfExpireTime)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfExpireTime);
          }
          // A NULL column reaches the converter as a null Long; the Date placed on the entity is
          // whatever fromTimestamp returns for it.
          _tmpExpireTime = MyTypeConverters.fromTimestamp(_tmp_1);
          _tmpPwd.setExpireTime(_tmpExpireTime);
          final Date _tmpCreateTime;
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfCreateTime)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfCreateTime);
          }
          _tmpCreateTime = MyTypeConverters.fromTimestamp(_tmp_2);
          _tmpPwd.setCreateTime(_tmpCreateTime);
          final Date _tmpModifyTime;
          final Long _tmp_3;
          if (_cursor.isNull(_cursorIndexOfModifyTime)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getLong(_cursorIndexOfModifyTime);
          }
          _tmpModifyTime = MyTypeConverters.fromTimestamp(_tmp_3);
          _tmpPwd.setModifyTime(_tmpModifyTime);
        }  else  {
          _tmpPwd = null;
        }
        // Each child list is looked up by the pwd key; when the key is NULL or missing, an empty
        // list is used so every list field of the result is non-null.
        ArrayList<DbDownGrade> _tmpDowngradesCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfId_1)) {
          final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfId_1);
          _tmpDowngradesCollection_1 = _collectionDowngrades.get(_tmpKey_6);
        }
        if (_tmpDowngradesCollection_1 == null) {
          _tmpDowngradesCollection_1 = new ArrayList<DbDownGrade>();
        }
        ArrayList<DbQa> _tmpQasCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfId_1)) {
          final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfId_1);
          _tmpQasCollection_1 = _collectionQas.get(_tmpKey_7);
        }
        if (_tmpQasCollection_1 == null) {
          _tmpQasCollection_1 = new ArrayList<DbQa>();
        }
        ArrayList<DbSubPwd> _tmpSubPwdsCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfId_1)) {
          final long _tmpKey_8 = _cursor.getLong(_cursorIndexOfId_1);
          _tmpSubPwdsCollection_1 = _collectionSubPwds.get(_tmpKey_8);
        }
        if (_tmpSubPwdsCollection_1 == null) {
          _tmpSubPwdsCollection_1 = new ArrayList<DbSubPwd>();
        }
        ArrayList<DbThirdPart> _tmpThirdPartsCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfId_1)) {
          final long _tmpKey_9 = _cursor.getLong(_cursorIndexOfId_1);
          _tmpThirdPartsCollection_1 = _collectionThirdParts.get(_tmpKey_9);
        }
        if (_tmpThirdPartsCollection_1 == null) {
          _tmpThirdPartsCollection_1 = new ArrayList<DbThirdPart>();
        }
        ArrayList<DbFile> _tmpFilesCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfId_1)) {
          final long _tmpKey_10 = _cursor.getLong(_cursorIndexOfId_1);
          _tmpFilesCollection_1 = _collectionFiles.get(_tmpKey_10);
        }
        if (_tmpFilesCollection_1 == null) {
          _tmpFilesCollection_1 = new ArrayList<DbFile>();
        }
        ArrayList<DbExtras> _tmpExtrasCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfId_1)) {
          final long _tmpKey_11 = _cursor.getLong(_cursorIndexOfId_1);
          _tmpExtrasCollection_1 = _collectionExtras.get(_tmpKey_11);
        }
        if (_tmpExtrasCollection_1 == null) {
          _tmpExtrasCollection_1 = new ArrayList<DbExtras>();
        }
        // The files list is placed in the field named imgs; the files query does not filter on
        // usage, so rows of every FileUsage kind end up there.
        _result = new PwdAndAttached();
        _result.pwd = _tmpPwd;
        _result.downGrades = _tmpDowngradesCollection_1;
        _result.qas = _tmpQasCollection_1;
        _result.subPwds = _tmpSubPwdsCollection_1;
        _result.thirdParts = _tmpThirdPartsCollection_1;
        _result.imgs = _tmpFilesCollection_1;
        _result.extras = _tmpExtrasCollection_1;
      } else {
        // Reached only when the id matched no row, which is how callers tell a missing entry from
        // an entry with empty child lists.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Loads every pwd row with its six child lists attached, using the same
  // collect-rewind-fetch-assemble path as getOnePwd but for all rows at once.
  @Override
  public List<PwdAndAttached> getAllPwd() {
    // There is no ORDER BY, so the list order is whatever SQLite returns and should not be relied
    // on for display sorting.
    final RoomSQLiteQuery _dummySqlQuery = RoomSQLiteQuery.acquire("select * from pwd", 0);
    __db.assertNotSuspendingTransaction();
    // The true flag marks this as one of the readers that follow the parent scan with relation
    // queries.
    final Cursor _cursor = DBUtil.query(__db, _dummySqlQuery, true, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfBindPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_phone");
      final int _cursorIndexOfBindEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_email");
      final int _cursorIndexOfBindIdCard = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_idcard");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfAndroidPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "android_pkg");
      final int _cursorIndexOfPtnPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "ptn_pwd");
      final int _cursorIndexOfFpPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "fp_pwd");
      final int _cursorIndexOfMnemonics = CursorUtil.getColumnIndexOrThrow(_cursor, "mnemonics");
      final int _cursorIndexOfPrivateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "private_key");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfRefCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_cnt");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final LongSparseArray<ArrayList<DbDownGrade>> _collectionDowngrades = new LongSparseArray<ArrayList<DbDownGrade>>();
      final LongSparseArray<ArrayList<DbQa>> _collectionQas = new LongSparseArray<ArrayList<DbQa>>();
      final LongSparseArray<ArrayList<DbSubPwd>> _collectionSubPwds = new LongSparseArray<ArrayList<DbSubPwd>>();
      final LongSparseArray<ArrayList<DbThirdPart>> _collectionThirdParts = new LongSparseArray<ArrayList<DbThirdPart>>();
      final LongSparseArray<ArrayList<DbFile>> _collectionFiles = new LongSparseArray<ArrayList<DbFile>>();
      final LongSparseArray<ArrayList<DbExtras>> _collectionExtras = new LongSparseArray<ArrayList<DbExtras>>();
      // One pass fills all six maps; a table of N pwd rows registers N keys in each, so each child
      // table is queried with N bound ids, split into batches by the fetch helpers when N exceeds
      // the bind limit.
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfId_1)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfId_1);
          ArrayList<DbDownGrade> _tmpDowngradesCollection = _collectionDowngrades.get(_tmpKey);
          if (_tmpDowngradesCollection == null) {
            _tmpDowngradesCollection = new ArrayList<DbDownGrade>();
            _collectionDowngrades.put(_tmpKey, _tmpDowngradesCollection);
          }
        }
        if (!_cursor.isNull(_cursorIndexOfId_1)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId_1);
          ArrayList<DbQa> _tmpQasCollection = _collectionQas.get(_tmpKey_1);
          if (_tmpQasCollection == null) {
            _tmpQasCollection = new ArrayList<DbQa>();
            _collectionQas.put(_tmpKey_1, _tmpQasCollection);
          }
        }
        if (!_cursor.isNull(_cursorIndexOfId_1)) {
          final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId_1);
          ArrayList<DbSubPwd> _tmpSubPwdsCollection = _collectionSubPwds.get(_tmpKey_2);
          if (_tmpSubPwdsCollection == null) {
            _tmpSubPwdsCollection = new ArrayList<DbSubPwd>();
            _collectionSubPwds.put(_tmpKey_2, _tmpSubPwdsCollection);
          }
        }
        if (!_cursor.isNull(_cursorIndexOfId_1)) {
          final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId_1);
          ArrayList<DbThirdPart> _tmpThirdPartsCollection = _collectionThirdParts.get(_tmpKey_3);
          if (_tmpThirdPartsCollection == null) {
            _tmpThirdPartsCollection = new ArrayList<DbThirdPart>();
            _collectionThirdParts.put(_tmpKey_3, _tmpThirdPartsCollection);
          }
        }
        if (!_cursor.isNull(_cursorIndexOfId_1)) {
          final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId_1);
          ArrayList<DbFile> _tmpFilesCollection = _collectionFiles.get(_tmpKey_4);
          if (_tmpFilesCollection == null) {
            _tmpFilesCollection = new ArrayList<DbFile>();
            _collectionFiles.put(_tmpKey_4, _tmpFilesCollection);
          }
        }
        if (!_cursor.isNull(_cursorIndexOfId_1)) {
          final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfId_1);
          ArrayList<DbExtras> _tmpExtrasCollection = _collectionExtras.get(_tmpKey_5);
          if (_tmpExtrasCollection == null) {
            _tmpExtrasCollection = new ArrayList<DbExtras>();
            _collectionExtras.put(_tmpKey_5, _tmpExtrasCollection);
          }
        }
      }
      // Rewind is needed before the second moveToNext loop; the key-collection loop above left the
      // cursor past the last row.
      _cursor.moveToPosition(-1);
      __fetchRelationshipdowngradeAscomJznKeyboxDbV2BeansDbDownGrade(_collectionDowngrades);
      __fetchRelationshipqaAscomJznKeyboxDbV2BeansDbQa(_collectionQas);
      __fetchRelationshipsubPwdAscomJznKeyboxDbV2BeansDbSubPwd(_collectionSubPwds);
      __fetchRelationshipthirdPartAscomJznKeyboxDbV2BeansDbThirdPart(_collectionThirdParts);
      __fetchRelationshipfilesAscomJznKeyboxDbV2BeansDbFile(_collectionFiles);
      __fetchRelationshipextrasAscomJznKeyboxDbV2BeansDbExtras(_collectionExtras);
      // Capacity equals the row count, since each parent row yields exactly one PwdAndAttached.
      final List<PwdAndAttached> _result = new ArrayList<PwdAndAttached>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbPwd _item;
        // Same all-NULL test as getOnePwd: a DbPwd is created whenever at least one column is
        // non-null.
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLogo) && _cursor.isNull(_cursorIndexOfAccount) && _cursor.isNull(_cursorIndexOfPassword) && _cursor.isNull(_cursorIndexOfBindPhone) && _cursor.isNull(_cursorIndexOfBindEmail) && _cursor.isNull(_cursorIndexOfBindIdCard) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfAndroidPkg) && _cursor.isNull(_cursorIndexOfPtnPwd) && _cursor.isNull(_cursorIndexOfFpPwd) && _cursor.isNull(_cursorIndexOfMnemonics) && _cursor.isNull(_cursorIndexOfPrivateKey) && _cursor.isNull(_cursorIndexOfFavorite) && _cursor.isNull(_cursorIndexOfRemark) && _cursor.isNull(_cursorIndexOfRefCnt) && _cursor.isNull(_cursorIndexOfExpireTime) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfModifyTime))) {
          _item = new DbPwd();
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          _item.setId(_tmpId);
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          _item.setType(_tmpType);
          final int _tmpGroupId;
          _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
          _item.setGroupId(_tmpGroupId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _item.setName(_tmpName);
          final String _tmpLogo;
          if (_cursor.isNull(_cursorIndexOfLogo)) {
            _tmpLogo = null;
          } else {
            _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
          }
          _item.setLogo(_tmpLogo);
          final String _tmpAccount;
          if (_cursor.isNull(_cursorIndexOfAccount)) {
            _tmpAccount = null;
          } else {
            _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
          }
          _item.setAccount(_tmpAccount);
          final String _tmpPassword;
          if (_cursor.isNull(_cursorIndexOfPassword)) {
            _tmpPassword = null;
          } else {
            _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
          }
          _item.setPassword(_tmpPassword);
          final String _tmpBindPhone;
          if (_cursor.isNull(_cursorIndexOfBindPhone)) {
            _tmpBindPhone = null;
          } else {
            _tmpBindPhone = _cursor.getString(_cursorIndexOfBindPhone);
          }
          _item.setBindPhone(_tmpBindPhone);
          final String _tmpBindEmail;
          if (_cursor.isNull(_cursorIndexOfBindEmail)) {
            _tmpBindEmail = null;
          } else {
            _tmpBindEmail = _cursor.getString(_cursorIndexOfBindEmail);
          }
          _item.setBindEmail(_tmpBindEmail);
          final String _tmpBindIdCard;
          if (_cursor.isNull(_cursorIndexOfBindIdCard)) {
            _tmpBindIdCard = null;
          } else {
            _tmpBindIdCard = _cursor.getString(_cursorIndexOfBindIdCard);
          }
          _item.setBindIdCard(_tmpBindIdCard);
          final String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          }
          _item.setUrl(_tmpUrl);
          final String _tmpAndroidPkg;
          if (_cursor.isNull(_cursorIndexOfAndroidPkg)) {
            _tmpAndroidPkg = null;
          } else {
            _tmpAndroidPkg = _cursor.getString(_cursorIndexOfAndroidPkg);
          }
          _item.setAndroidPkg(_tmpAndroidPkg);
          final String _tmpPtnPwd;
          if (_cursor.isNull(_cursorIndexOfPtnPwd)) {
            _tmpPtnPwd = null;
          } else {
            _tmpPtnPwd = _cursor.getString(_cursorIndexOfPtnPwd);
          }
          _item.setPtnPwd(_tmpPtnPwd);
          final String _tmpFpPwd;
          if (_cursor.isNull(_cursorIndexOfFpPwd)) {
            _tmpFpPwd = null;
          } else {
            _tmpFpPwd = _cursor.getString(_cursorIndexOfFpPwd);
          }
          _item.setFpPwd(_tmpFpPwd);
          final String _tmpMnemonics;
          if (_cursor.isNull(_cursorIndexOfMnemonics)) {
            _tmpMnemonics = null;
          } else {
            _tmpMnemonics = _cursor.getString(_cursorIndexOfMnemonics);
          }
          _item.setMnemonics(_tmpMnemonics);
          final String _tmpPrivateKey;
          if (_cursor.isNull(_cursorIndexOfPrivateKey)) {
            _tmpPrivateKey = null;
          } else {
            _tmpPrivateKey = _cursor.getString(_cursorIndexOfPrivateKey);
          }
          _item.setPrivateKey(_tmpPrivateKey);
          final boolean _tmpFavorite;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfFavorite);
          _tmpFavorite = _tmp != 0;
          _item.setFavorite(_tmpFavorite);
          final String _tmpRemark;
          if (_cursor.isNull(_cursorIndexOfRemark)) {
            _tmpRemark = null;
          } else {
            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
          }
          _item.setRemark(_tmpRemark);
          final Integer _tmpRefCnt;
          if (_cursor.isNull(_cursorIndexOfRefCnt)) {
            _tmpRefCnt = null;
          } else {
            _tmpRefCnt = _cursor.getInt(_cursorIndexOfRefCnt);
          }
          _item.setRefCnt(_tmpRefCnt);
          final Date _tmpExpireTime;
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfExpireTime)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfExpireTime);
          }
          _tmpExpireTime = MyTypeConverters.fromTimestamp(_tmp_1);
          _item.setExpireTime(_tmpExpireTime);
          final Date _tmpCreateTime;
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfCreateTime)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfCreateTime);
          }
          _tmpCreateTime = MyTypeConverters.fromTimestamp(_tmp_2);
          _item.setCreateTime(_tmpCreateTime);
          final Date _tmpModifyTime;
          final Long _tmp_3;
          if (_cursor.isNull(_cursorIndexOfModifyTime)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getLong(_cursorIndexOfModifyTime);
          }
          _tmpModifyTime = MyTypeConverters.fromTimestamp(_tmp_3);
          _item.setModifyTime(_tmpModifyTime);
        }  else  {
          _item = null;
        }
        // A pwd row with no matching child rows still maps to a registered key, so it receives the
        // empty list the fetch left untouched rather than null.
        ArrayList<DbDownGrade> _tmpDowngradesCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfId_1)) {
          final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfId_1);
          _tmpDowngradesCollection_1 = _collectionDowngrades.get(_tmpKey_6);
        }
        if (_tmpDowngradesCollection_1 == null) {
          _tmpDowngradesCollection_1 = new ArrayList<DbDownGrade>();
        }
        ArrayList<DbQa> _tmpQasCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfId_1)) {
          final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfId_1);
          _tmpQasCollection_1 = _collectionQas.get(_tmpKey_7);
        }
        if (_tmpQasCollection_1 == null) {
          _tmpQasCollection_1 = new ArrayList<DbQa>();
        }
        ArrayList<DbSubPwd> _tmpSubPwdsCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfId_1)) {
          final long _tmpKey_8 = _cursor.getLong(_cursorIndexOfId_1);
          _tmpSubPwdsCollection_1 = _collectionSubPwds.get(_tmpKey_8);
        }
        if (_tmpSubPwdsCollection_1 == null) {
          _tmpSubPwdsCollection_1 = new ArrayList<DbSubPwd>();
        }
        ArrayList<DbThirdPart> _tmpThirdPartsCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfId_1)) {
          final long _tmpKey_9 = _cursor.getLong(_cursorIndexOfId_1);
          _tmpThirdPartsCollection_1 = _collectionThirdParts.get(_tmpKey_9);
        }
        if (_tmpThirdPartsCollection_1 == null) {
          _tmpThirdPartsCollection_1 = new ArrayList<DbThirdPart>();
        }
        ArrayList<DbFile> _tmpFilesCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfId_1)) {
          final long _tmpKey_10 = _cursor.getLong(_cursorIndexOfId_1);
          _tmpFilesCollection_1 = _collectionFiles.get(_tmpKey_10);
        }
        if (_tmpFilesCollection_1 == null) {
          _tmpFilesCollection_1 = new ArrayList<DbFile>();
        }
        ArrayList<DbExtras> _tmpExtrasCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfId_1)) {
          final long _tmpKey_11 = _cursor.getLong(_cursorIndexOfId_1);
          _tmpExtrasCollection_1 = _collectionExtras.get(_tmpKey_11);
        }
        if (_tmpExtrasCollection_1 == null) {
          _tmpExtrasCollection_1 = new ArrayList<DbExtras>();
        }
        // Each row becomes one holder object; its imgs field receives the full files list for that
        // pwd, regardless of usage.
        final PwdAndAttached _tmp_4;
        _tmp_4 = new PwdAndAttached();
        _tmp_4.pwd = _item;
        _tmp_4.downGrades = _tmpDowngradesCollection_1;
        _tmp_4.qas = _tmpQasCollection_1;
        _tmp_4.subPwds = _tmpSubPwdsCollection_1;
        _tmp_4.thirdParts = _tmpThirdPartsCollection_1;
        _tmp_4.imgs = _tmpFilesCollection_1;
        _tmp_4.extras = _tmpExtrasCollection_1;
        _result.add(_tmp_4);
      }
      return _result;
    } finally {
      _cursor.close();
      _dummySqlQuery.release();
    }
  }

  // Loads a single pwd row by id without touching any child table, so callers that need only the
  // entry's own fields avoid six extra queries.
  @Override
  public DbPwd getPasswordOnly(final int passId) {
    final String _sql = "select * from pwd where _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, passId);
    __db.assertNotSuspendingTransaction();
    // False flag, as in the other readers that run no relation queries afterwards.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfBindPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_phone");
      final int _cursorIndexOfBindEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_email");
      final int _cursorIndexOfBindIdCard = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_idcard");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfAndroidPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "android_pkg");
      final int _cursorIndexOfPtnPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "ptn_pwd");
      final int _cursorIndexOfFpPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "fp_pwd");
      final int _cursorIndexOfMnemonics = CursorUtil.getColumnIndexOrThrow(_cursor, "mnemonics");
      final int _cursorIndexOfPrivateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "private_key");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfRefCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_cnt");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final DbPwd _result;
      // Only the first row is read; no row gives null.
      if(_cursor.moveToFirst()) {
        // Builds a DbPwd whenever a row exists, without the all-columns-NULL test used by the
        // readers that load attached lists.
        _result = new DbPwd();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        _result.setGroupId(_tmpGroupId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpLogo;
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _tmpLogo = null;
        } else {
          _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        }
        _result.setLogo(_tmpLogo);
        final String _tmpAccount;
        if (_cursor.isNull(_cursorIndexOfAccount)) {
          _tmpAccount = null;
        } else {
          _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        }
        _result.setAccount(_tmpAccount);
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        _result.setPassword(_tmpPassword);
        final String _tmpBindPhone;
        if (_cursor.isNull(_cursorIndexOfBindPhone)) {
          _tmpBindPhone = null;
        } else {
          _tmpBindPhone = _cursor.getString(_cursorIndexOfBindPhone);
        }
        _result.setBindPhone(_tmpBindPhone);
        final String _tmpBindEmail;
        if (_cursor.isNull(_cursorIndexOfBindEmail)) {
          _tmpBindEmail = null;
        } else {
          _tmpBindEmail = _cursor.getString(_cursorIndexOfBindEmail);
        }
        _result.setBindEmail(_tmpBindEmail);
        final String _tmpBindIdCard;
        if (_cursor.isNull(_cursorIndexOfBindIdCard)) {
          _tmpBindIdCard = null;
        } else {
          _tmpBindIdCard = _cursor.getString(_cursorIndexOfBindIdCard);
        }
        _result.setBindIdCard(_tmpBindIdCard);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.setUrl(_tmpUrl);
        final String _tmpAndroidPkg;
        if (_cursor.isNull(_cursorIndexOfAndroidPkg)) {
          _tmpAndroidPkg = null;
        } else {
          _tmpAndroidPkg = _cursor.getString(_cursorIndexOfAndroidPkg);
        }
        _result.setAndroidPkg(_tmpAndroidPkg);
        final String _tmpPtnPwd;
        if (_cursor.isNull(_cursorIndexOfPtnPwd)) {
          _tmpPtnPwd = null;
        } else {
          _tmpPtnPwd = _cursor.getString(_cursorIndexOfPtnPwd);
        }
        _result.setPtnPwd(_tmpPtnPwd);
        final String _tmpFpPwd;
        if (_cursor.isNull(_cursorIndexOfFpPwd)) {
          _tmpFpPwd = null;
        } else {
          _tmpFpPwd = _cursor.getString(_cursorIndexOfFpPwd);
        }
        _result.setFpPwd(_tmpFpPwd);
        final String _tmpMnemonics;
        if (_cursor.isNull(_cursorIndexOfMnemonics)) {
          _tmpMnemonics = null;
        } else {
          _tmpMnemonics = _cursor.getString(_cursorIndexOfMnemonics);
        }
        _result.setMnemonics(_tmpMnemonics);
        final String _tmpPrivateKey;
        if (_cursor.isNull(_cursorIndexOfPrivateKey)) {
          _tmpPrivateKey = null;
        } else {
          _tmpPrivateKey = _cursor.getString(_cursorIndexOfPrivateKey);
        }
        _result.setPrivateKey(_tmpPrivateKey);
        final boolean _tmpFavorite;
        final int _tmp;
        // Non-zero means favorite, the same rule used by every reader in this class.
        _tmp = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp != 0;
        _result.setFavorite(_tmpFavorite);
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        _result.setRemark(_tmpRemark);
        final Integer _tmpRefCnt;
        if (_cursor.isNull(_cursorIndexOfRefCnt)) {
          _tmpRefCnt = null;
        } else {
          _tmpRefCnt = _cursor.getInt(_cursorIndexOfRefCnt);
        }
        _result.setRefCnt(_tmpRefCnt);
        final Date _tmpExpireTime;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfExpireTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfExpireTime);
        }
        _tmpExpireTime = MyTypeConverters.fromTimestamp(_tmp_1);
        _result.setExpireTime(_tmpExpireTime);
        final Date _tmpCreateTime;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _tmpCreateTime = MyTypeConverters.fromTimestamp(_tmp_2);
        _result.setCreateTime(_tmpCreateTime);
        final Date _tmpModifyTime;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfModifyTime);
        }
        _tmpModifyTime = MyTypeConverters.fromTimestamp(_tmp_3);
        _result.setModifyTime(_tmpModifyTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one GroupPassCnt per distinct `group_id` value in `pwd`, holding that value and how
  // many rows carry it.
  @Override
  public List<GroupPassCnt> getPassCountByGroup() {
    // count(0) counts every row in each group. With rows whose group_id values are 1, 1 and 2, the
    // result holds (1, 2) and (2, 1); groups with no pwd rows do not appear at all.
    final String _sql = "select group_id as `groupId`,count(0) as `cnt` from pwd group by group_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The capacity equals the number of groups returned, since each result row becomes one
      // entry.
      final List<GroupPassCnt> _result = new ArrayList<GroupPassCnt>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupPassCnt _item;
        final Integer _tmpGroupId;
        // Columns are read by position, so index 0 is groupId and index 1 is cnt; reordering the
        // SELECT list would require changing these indexes.
        if (_cursor.isNull(0)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getInt(0);
        }
        final Integer _tmpCnt;
        if (_cursor.isNull(1)) {
          _tmpCnt = null;
        } else {
          _tmpCnt = _cursor.getInt(1);
        }
        // Both values are passed as nullable Integers; a NULL group_id forms its own group in SQL,
        // and its groupId here is null.
        _item = new GroupPassCnt(_tmpGroupId,_tmpCnt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that this DAO needs no converter instances supplied to it; the conversions it uses are
  // static calls on MyTypeConverters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills each list in _map with the pwd rows whose `group_id` equals that list's key; keys absent
  // from `pwd` keep their empty list.
  private void __fetchRelationshippwdAscomJznKeyboxDbV2BeansDbPwd(
      @NonNull final LongSparseArray<ArrayList<DbPwd>> _map) {
    // An empty map means no parent keys were collected, so no query is built; an IN () clause with
    // no placeholders would not parse.
    if (_map.isEmpty()) {
      return;
    }
    // Splits the keys into batches so no single statement exceeds the bind-parameter limit. With a
    // limit of N and 2N+5 keys, it recurses three times with N, N and 5 keys, and each recursive
    // call takes the query path below because its size is at most N.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<DbPwd>> _tmpInnerMap = new LongSparseArray<ArrayList<DbPwd>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The batch map holds the same list objects as _map, so rows appended during the recursive
        // call land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshippwdAscomJznKeyboxDbV2BeansDbPwd(_tmpInnerMap);
          // A fresh map is started after each full batch; reusing the old one would query the
          // previous keys again.
          _tmpInnerMap = new LongSparseArray<ArrayList<DbPwd>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the final partial batch; when the key count is an exact multiple of the limit this
      // counter is 0 and no empty call is made.
      if (_tmpIndex > 0) {
        __fetchRelationshippwdAscomJznKeyboxDbV2BeansDbPwd(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The explicit column list fixes each column's position, which is why the indexes below are
    // constants instead of name lookups.
    _stringBuilder.append("SELECT `_id`,`type`,`group_id`,`name`,`logo`,`account`,`password`,`bind_phone`,`bind_email`,`bind_idcard`,`url`,`android_pkg`,`ptn_pwd`,`fp_pwd`,`mnemonics`,`private_key`,`is_favorite`,`remark`,`ref_cnt`,`expire_time`,`create_time`,`modify_time` FROM `pwd` WHERE `group_id` IN (");
    final int _inputSize = _map.size();
    // Appends one ? per key, comma separated; three keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The query has no fixed arguments before the IN list, so the argument count is exactly the
    // number of keys.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in the map's index order starting at index 1, so placeholder k holds
    // keyAt(k-1).
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the result somehow lacks the key column, the method returns with every list left as it
      // was.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "group_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These positions follow the SELECT list above; the first column `_id` is 0 and
      // `modify_time` is 21.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfType = 1;
      final int _cursorIndexOfGroupId = 2;
      final int _cursorIndexOfName = 3;
      final int _cursorIndexOfLogo = 4;
      final int _cursorIndexOfAccount = 5;
      final int _cursorIndexOfPassword = 6;
      final int _cursorIndexOfBindPhone = 7;
      final int _cursorIndexOfBindEmail = 8;
      final int _cursorIndexOfBindIdCard = 9;
      final int _cursorIndexOfUrl = 10;
      final int _cursorIndexOfAndroidPkg = 11;
      final int _cursorIndexOfPtnPwd = 12;
      final int _cursorIndexOfFpPwd = 13;
      final int _cursorIndexOfMnemonics = 14;
      final int _cursorIndexOfPrivateKey = 15;
      final int _cursorIndexOfFavorite = 16;
      final int _cursorIndexOfRemark = 17;
      final int _cursorIndexOfRefCnt = 18;
      final int _cursorIndexOfExpireTime = 19;
      final int _cursorIndexOfCreateTime = 20;
      final int _cursorIndexOfModifyTime = 21;
      while (_cursor.moveToNext()) {
        // Rows with a NULL `group_id` cannot be matched to any parent and are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // A key returned by SQLite but missing from this map gives a null list, so that row is
          // skipped.
          final ArrayList<DbPwd> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final DbPwd _item_1;
            // A row is turned into a DbPwd unless all 22 columns are NULL; only non-null entities
            // are appended to the group's list.
            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLogo) && _cursor.isNull(_cursorIndexOfAccount) && _cursor.isNull(_cursorIndexOfPassword) && _cursor.isNull(_cursorIndexOfBindPhone) && _cursor.isNull(_cursorIndexOfBindEmail) && _cursor.isNull(_cursorIndexOfBindIdCard) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfAndroidPkg) && _cursor.isNull(_cursorIndexOfPtnPwd) && _cursor.isNull(_cursorIndexOfFpPwd) && _cursor.isNull(_cursorIndexOfMnemonics) && _cursor.isNull(_cursorIndexOfPrivateKey) && _cursor.isNull(_cursorIndexOfFavorite) && _cursor.isNull(_cursorIndexOfRemark) && _cursor.isNull(_cursorIndexOfRefCnt) && _cursor.isNull(_cursorIndexOfExpireTime) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfModifyTime))) {
              _item_1 = new DbPwd();
              final Integer _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getInt(_cursorIndexOfId);
              }
              _item_1.setId(_tmpId);
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
              }
              _item_1.setType(_tmpType);
              final int _tmpGroupId;
              _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
              _item_1.setGroupId(_tmpGroupId);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              _item_1.setName(_tmpName);
              final String _tmpLogo;
              if (_cursor.isNull(_cursorIndexOfLogo)) {
                _tmpLogo = null;
              } else {
                _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
              }
              _item_1.setLogo(_tmpLogo);
              final String _tmpAccount;
              if (_cursor.isNull(_cursorIndexOfAccount)) {
                _tmpAccount = null;
              } else {
                _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
              }
              _item_1.setAccount(_tmpAccount);
              final String _tmpPassword;
              if (_cursor.isNull(_cursorIndexOfPassword)) {
                _tmpPassword = null;
              } else {
                _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
              }
              _item_1.setPassword(_tmpPassword);
              final String _tmpBindPhone;
              if (_cursor.isNull(_cursorIndexOfBindPhone)) {
                _tmpBindPhone = null;
              } else {
                _tmpBindPhone = _cursor.getString(_cursorIndexOfBindPhone);
              }
              _item_1.setBindPhone(_tmpBindPhone);
              final String _tmpBindEmail;
              if (_cursor.isNull(_cursorIndexOfBindEmail)) {
                _tmpBindEmail = null;
              } else {
                _tmpBindEmail = _cursor.getString(_cursorIndexOfBindEmail);
              }
              _item_1.setBindEmail(_tmpBindEmail);
              final String _tmpBindIdCard;
              if (_cursor.isNull(_cursorIndexOfBindIdCard)) {
                _tmpBindIdCard = null;
              } else {
                _tmpBindIdCard = _cursor.getString(_cursorIndexOfBindIdCard);
              }
              _item_1.setBindIdCard(_tmpBindIdCard);
              final String _tmpUrl;
              if (_cursor.isNull(_cursorIndexOfUrl)) {
                _tmpUrl = null;
              } else {
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
              }
              _item_1.setUrl(_tmpUrl);
              final String _tmpAndroidPkg;
              if (_cursor.isNull(_cursorIndexOfAndroidPkg)) {
                _tmpAndroidPkg = null;
              } else {
                _tmpAndroidPkg = _cursor.getString(_cursorIndexOfAndroidPkg);
              }
              _item_1.setAndroidPkg(_tmpAndroidPkg);
              final String _tmpPtnPwd;
              if (_cursor.isNull(_cursorIndexOfPtnPwd)) {
                _tmpPtnPwd = null;
              } else {
                _tmpPtnPwd = _cursor.getString(_cursorIndexOfPtnPwd);
              }
              _item_1.setPtnPwd(_tmpPtnPwd);
              final String _tmpFpPwd;
              if (_cursor.isNull(_cursorIndexOfFpPwd)) {
                _tmpFpPwd = null;
              } else {
                _tmpFpPwd = _cursor.getString(_cursorIndexOfFpPwd);
              }
              _item_1.setFpPwd(_tmpFpPwd);
              final String _tmpMnemonics;
              if (_cursor.isNull(_cursorIndexOfMnemonics)) {
                _tmpMnemonics = null;
              } else {
                _tmpMnemonics = _cursor.getString(_cursorIndexOfMnemonics);
              }
              _item_1.setMnemonics(_tmpMnemonics);
              final String _tmpPrivateKey;
              if (_cursor.isNull(_cursorIndexOfPrivateKey)) {
                _tmpPrivateKey = null;
              } else {
                _tmpPrivateKey = _cursor.getString(_cursorIndexOfPrivateKey);
              }
              _item_1.setPrivateKey(_tmpPrivateKey);
              final boolean _tmpFavorite;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfFavorite);
              _tmpFavorite = _tmp != 0;
              _item_1.setFavorite(_tmpFavorite);
              final String _tmpRemark;
              if (_cursor.isNull(_cursorIndexOfRemark)) {
                _tmpRemark = null;
              } else {
                _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
              }
              _item_1.setRemark(_tmpRemark);
              final Integer _tmpRefCnt;
              if (_cursor.isNull(_cursorIndexOfRefCnt)) {
                _tmpRefCnt = null;
              } else {
                _tmpRefCnt = _cursor.getInt(_cursorIndexOfRefCnt);
              }
              _item_1.setRefCnt(_tmpRefCnt);
              final Date _tmpExpireTime;
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfExpireTime)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfExpireTime);
              }
              _tmpExpireTime = MyTypeConverters.fromTimestamp(_tmp_1);
              _item_1.setExpireTime(_tmpExpireTime);
              final Date _tmpCreateTime;
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfCreateTime);
              }
              _tmpCreateTime = MyTypeConverters.fromTimestamp(_tmp_2);
              _item_1.setCreateTime(_tmpCreateTime);
              final Date _tmpModifyTime;
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfModifyTime);
              }
              _tmpModifyTime = MyTypeConverters.fromTimestamp(_tmp_3);
              _item_1.setModifyTime(_tmpModifyTime);
            }  else  {
              _item_1 = null;
            }
            // Rows are appended in cursor order; no ORDER BY is used, so the order inside each
            // list is whatever SQLite returns.
            if (_item_1 != null) {
              _tmpRelation.add(_item_1);
            }
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each list in _map with the `downgrade` rows whose `pwd_id` equals that list's key,
  // batching keys exactly as the pwd fetch does.
  private void __fetchRelationshipdowngradeAscomJznKeyboxDbV2BeansDbDownGrade(
      @NonNull final LongSparseArray<ArrayList<DbDownGrade>> _map) {
    // No keys means no parent rows, so no query is run and the caller's lists stay empty.
    if (_map.isEmpty()) {
      return;
    }
    // Same batching rule as the pwd fetch: batches of at most the bind limit, then one final
    // smaller batch if any keys remain.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<DbDownGrade>> _tmpInnerMap = new LongSparseArray<ArrayList<DbDownGrade>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipdowngradeAscomJznKeyboxDbV2BeansDbDownGrade(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<DbDownGrade>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipdowngradeAscomJznKeyboxDbV2BeansDbDownGrade(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Five columns, read below at positions 0 to 4.
    _stringBuilder.append("SELECT `_id`,`pwd_id`,`code`,`title`,`value` FROM `downgrade` WHERE `pwd_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Returns early, with every list unchanged, if `pwd_id` is absent from the result.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pwd_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfPwdId = 1;
      final int _cursorIndexOfCode = 2;
      final int _cursorIndexOfTitle = 3;
      final int _cursorIndexOfValue = 4;
      while (_cursor.moveToNext()) {
        // Child rows whose `pwd_id` is NULL or not among the requested keys are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<DbDownGrade> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final DbDownGrade _item_1;
            _item_1 = new DbDownGrade();
            // id and pwdId are read as primitive longs with no null check; code, title and value
            // keep NULL as null.
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item_1.setId(_tmpId);
            final long _tmpPwdId;
            _tmpPwdId = _cursor.getLong(_cursorIndexOfPwdId);
            _item_1.setPwdId(_tmpPwdId);
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            _item_1.setCode(_tmpCode);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item_1.setTitle(_tmpTitle);
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            _item_1.setValue(_tmpValue);
            if (_item_1 != null) {
              _tmpRelation.add(_item_1);
            }
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each list in _map with the `qa` rows whose `pwd_id` equals that list's key.
  private void __fetchRelationshipqaAscomJznKeyboxDbV2BeansDbQa(
      @NonNull final LongSparseArray<ArrayList<DbQa>> _map) {
    // Skips the query when no keys were collected.
    if (_map.isEmpty()) {
      return;
    }
    // Batches the keys so each IN list stays within the bind-parameter limit; the batch maps share
    // list objects with _map.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<DbQa>> _tmpInnerMap = new LongSparseArray<ArrayList<DbQa>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipqaAscomJznKeyboxDbV2BeansDbQa(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<DbQa>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipqaAscomJznKeyboxDbV2BeansDbQa(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Four columns in fixed order, read by position below: `_id`, `pwd_id`, `question`, `answer`.
    _stringBuilder.append("SELECT `_id`,`pwd_id`,`question`,`answer` FROM `qa` WHERE `pwd_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Returns early if the key column is missing, leaving all lists empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pwd_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfPwdId = 1;
      final int _cursorIndexOfQuestion = 2;
      final int _cursorIndexOfAnswer = 3;
      while (_cursor.moveToNext()) {
        // Rows with a NULL or unrequested `pwd_id` are dropped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<DbQa> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final DbQa _item_1;
            _item_1 = new DbQa();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item_1.setId(_tmpId);
            final long _tmpPwdId;
            _tmpPwdId = _cursor.getLong(_cursorIndexOfPwdId);
            _item_1.setPwdId(_tmpPwdId);
            final String _tmpQuestion;
            // question and answer keep SQL NULL as a null String; the two id columns are read as
            // primitive longs.
            if (_cursor.isNull(_cursorIndexOfQuestion)) {
              _tmpQuestion = null;
            } else {
              _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
            }
            _item_1.setQuestion(_tmpQuestion);
            final String _tmpAnswer;
            if (_cursor.isNull(_cursorIndexOfAnswer)) {
              _tmpAnswer = null;
            } else {
              _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
            }
            _item_1.setAnswer(_tmpAnswer);
            if (_item_1 != null) {
              _tmpRelation.add(_item_1);
            }
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each list in _map with the `sub_pwd` rows whose `pwd_id` equals that list's key.
  private void __fetchRelationshipsubPwdAscomJznKeyboxDbV2BeansDbSubPwd(
      @NonNull final LongSparseArray<ArrayList<DbSubPwd>> _map) {
    // Returns immediately when there are no keys.
    if (_map.isEmpty()) {
      return;
    }
    // Splits an oversized key set into batches no larger than the bind limit, recursing once per
    // batch.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<DbSubPwd>> _tmpInnerMap = new LongSparseArray<ArrayList<DbSubPwd>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipsubPwdAscomJznKeyboxDbV2BeansDbSubPwd(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<DbSubPwd>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipsubPwdAscomJznKeyboxDbV2BeansDbSubPwd(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Column order here determines the constant indexes 0 to 3 used below.
    _stringBuilder.append("SELECT `_id`,`pwd_id`,`name`,`password` FROM `sub_pwd` WHERE `pwd_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Returns early if `pwd_id` is absent from the result, leaving the lists untouched.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pwd_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfPwdId = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfPassword = 3;
      while (_cursor.moveToNext()) {
        // Only rows whose `pwd_id` matches a requested key are mapped and appended.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<DbSubPwd> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final DbSubPwd _item_1;
            _item_1 = new DbSubPwd();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item_1.setId(_tmpId);
            final long _tmpPwdId;
            _tmpPwdId = _cursor.getLong(_cursorIndexOfPwdId);
            _item_1.setPwdId(_tmpPwdId);
            final String _tmpName;
            // name and password keep SQL NULL as a null String; the ids are read as primitive
            // longs.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item_1.setName(_tmpName);
            final String _tmpPassword;
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _tmpPassword = null;
            } else {
              _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            }
            _item_1.setPassword(_tmpPassword);
            if (_item_1 != null) {
              _tmpRelation.add(_item_1);
            }
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each list in _map with the `third_part` rows whose `pwd_id` equals that list's key.
  private void __fetchRelationshipthirdPartAscomJznKeyboxDbV2BeansDbThirdPart(
      @NonNull final LongSparseArray<ArrayList<DbThirdPart>> _map) {
    // Returns without a query when no keys were collected.
    if (_map.isEmpty()) {
      return;
    }
    // Recursive batching by the bind-parameter limit, as in the other fetch helpers.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<DbThirdPart>> _tmpInnerMap = new LongSparseArray<ArrayList<DbThirdPart>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipthirdPartAscomJznKeyboxDbV2BeansDbThirdPart(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<DbThirdPart>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipthirdPartAscomJznKeyboxDbV2BeansDbThirdPart(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Six columns, read by fixed positions 0 to 5 below.
    _stringBuilder.append("SELECT `_id`,`pwd_id`,`logo`,`link_id`,`account`,`password` FROM `third_part` WHERE `pwd_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Returns early if `pwd_id` is missing from the result.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pwd_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfPwdId = 1;
      final int _cursorIndexOfLogo = 2;
      final int _cursorIndexOfLinkId = 3;
      final int _cursorIndexOfAccount = 4;
      final int _cursorIndexOfPassword = 5;
      while (_cursor.moveToNext()) {
        // Rows are matched to parents by `pwd_id`; unmatched or NULL keys are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<DbThirdPart> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final DbThirdPart _item_1;
            _item_1 = new DbThirdPart();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item_1.setId(_tmpId);
            final long _tmpPwdId;
            _tmpPwdId = _cursor.getLong(_cursorIndexOfPwdId);
            _item_1.setPwdId(_tmpPwdId);
            final String _tmpLogo;
            if (_cursor.isNull(_cursorIndexOfLogo)) {
              _tmpLogo = null;
            } else {
              _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
            }
            _item_1.setLogo(_tmpLogo);
            // link_id is the only nullable integer among the child columns here, so a NULL stays
            // null instead of turning into a number.
            final Integer _tmpLinkId;
            if (_cursor.isNull(_cursorIndexOfLinkId)) {
              _tmpLinkId = null;
            } else {
              _tmpLinkId = _cursor.getInt(_cursorIndexOfLinkId);
            }
            _item_1.setLinkId(_tmpLinkId);
            final String _tmpAccount;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _tmpAccount = null;
            } else {
              _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
            }
            _item_1.setAccount(_tmpAccount);
            final String _tmpPassword;
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _tmpPassword = null;
            } else {
              _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            }
            _item_1.setPassword(_tmpPassword);
            if (_item_1 != null) {
              _tmpRelation.add(_item_1);
            }
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Turns the stored text of `usage` into a FileUsage; a null string gives null.
  private FileUsage __FileUsage_stringToEnum(@Nullable final String _value) {
    if (_value == null) {
      return null;
    }
    else {
      // Matching is exact and case-sensitive: "IMG" gives FileUsage.IMG, but "img" falls through
      // to the default branch.
      switch(_value) {
        case "FILE": {
          return FileUsage.FILE;
        }
        case "PRIV_KEY": {
          return FileUsage.PRIV_KEY;
        }
        case "IMG": {
          return FileUsage.IMG;
        }
        case "LOGO": {
          return FileUsage.LOGO;
        }
        // Any unknown string throws; inside the files fetch this exception escapes through
        // getOnePwd or getAllPwd, and their finally blocks still close their cursors.
        default: {
          throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
      }
    }
  }

  // Fills each list in _map with the `files` rows whose `pwd_id` equals that list's key; rows of
  // all usages are included.
  private void __fetchRelationshipfilesAscomJznKeyboxDbV2BeansDbFile(
      @NonNull final LongSparseArray<ArrayList<DbFile>> _map) {
    // No keys, no query.
    if (_map.isEmpty()) {
      return;
    }
    // Batches oversized key sets through recursion, each batch sharing list objects with _map.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<DbFile>> _tmpInnerMap = new LongSparseArray<ArrayList<DbFile>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipfilesAscomJznKeyboxDbV2BeansDbFile(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<DbFile>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipfilesAscomJznKeyboxDbV2BeansDbFile(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // `usage` is the fourth column and is read as text, then converted to FileUsage below.
    _stringBuilder.append("SELECT `_id`,`pwd_id`,`rel_path`,`usage` FROM `files` WHERE `pwd_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Returns early if `pwd_id` is missing from the result.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pwd_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfPwdId = 1;
      final int _cursorIndexOfRelPath = 2;
      final int _cursorIndexOfUsage = 3;
      while (_cursor.moveToNext()) {
        // Unmatched or NULL `pwd_id` rows are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<DbFile> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final DbFile _item_1;
            _item_1 = new DbFile();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item_1.setId(_tmpId);
            final long _tmpPwdId;
            _tmpPwdId = _cursor.getLong(_cursorIndexOfPwdId);
            _item_1.setPwdId(_tmpPwdId);
            final String _tmpRelPath;
            if (_cursor.isNull(_cursorIndexOfRelPath)) {
              _tmpRelPath = null;
            } else {
              _tmpRelPath = _cursor.getString(_cursorIndexOfRelPath);
            }
            _item_1.setRelPath(_tmpRelPath);
            final FileUsage _tmpUsage;
            // The usage string is passed straight to the enum mapper, so one row holding an
            // unknown value aborts the whole fetch with IllegalArgumentException.
            _tmpUsage = __FileUsage_stringToEnum(_cursor.getString(_cursorIndexOfUsage));
            _item_1.setUsage(_tmpUsage);
            if (_item_1 != null) {
              _tmpRelation.add(_item_1);
            }
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each list in _map with the `extras` rows whose `pwd_id` equals that list's key.
  private void __fetchRelationshipextrasAscomJznKeyboxDbV2BeansDbExtras(
      @NonNull final LongSparseArray<ArrayList<DbExtras>> _map) {
    // Returns immediately for an empty key set.
    if (_map.isEmpty()) {
      return;
    }
    // Same batching by the bind-parameter limit as the other fetch helpers.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<DbExtras>> _tmpInnerMap = new LongSparseArray<ArrayList<DbExtras>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipextrasAscomJznKeyboxDbV2BeansDbExtras(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<DbExtras>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipextrasAscomJznKeyboxDbV2BeansDbExtras(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Backticks around `key` and `value` keep these column names from being read as SQL keywords.
    _stringBuilder.append("SELECT `_id`,`pwd_id`,`key`,`value` FROM `extras` WHERE `pwd_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Returns early if `pwd_id` is absent from the result.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pwd_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfPwdId = 1;
      final int _cursorIndexOfKey = 2;
      final int _cursorIndexOfValue = 3;
      while (_cursor.moveToNext()) {
        // Rows are attached only to requested parents; NULL or unknown keys are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<DbExtras> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final DbExtras _item_1;
            _item_1 = new DbExtras();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item_1.setId(_tmpId);
            final long _tmpPwdId;
            _tmpPwdId = _cursor.getLong(_cursorIndexOfPwdId);
            _item_1.setPwdId(_tmpPwdId);
            // Named _tmpKey_1 because _tmpKey already holds the parent id in this loop; this one
            // holds the extra's own `key` column.
            final String _tmpKey_1;
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _tmpKey_1 = null;
            } else {
              _tmpKey_1 = _cursor.getString(_cursorIndexOfKey);
            }
            _item_1.setKey(_tmpKey_1);
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            _item_1.setValue(_tmpValue);
            if (_item_1 != null) {
              _tmpRelation.add(_item_1);
            }
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
