/*
 * Reads and writes autofill records through a RoomDatabase, covering the autofill_from and
 * autofill_field tables plus lookups in the pwd table. The constructor builds insert, update and
 * delete adapters and reusable statements once. Each write method then binds its values and runs
 * inside its own transaction, which commits only if no exception was thrown. Each read method
 * binds its parameters into a pooled RoomSQLiteQuery and opens a cursor with DBUtil.query. It
 * copies every row into a fresh DbAutofillFrom, DbAutofillField or DbPwd object, then closes the
 * cursor and releases the query. All methods block, and each first asserts that the calling thread
 * is not inside a suspending transaction.
 */
package com.peldefen.keybox.db.v2.inner.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.peldefen.keybox.beans.autofill.AutofillValueType;
import com.peldefen.keybox.db.v2.autofill.beans.DbAutofillField;
import com.peldefen.keybox.db.v2.autofill.beans.DbAutofillFrom;
import com.peldefen.keybox.db.v2.beans.DbPwd;
import com.peldefen.keybox.db.v2.inner.MyTypeConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Every member below works through the single db field. The adapter and statement fields are built
 * once in the constructor, so their SQL text is fixed for the life of the object. Only their bound
 * values change from one call to the next.
 */
public class DbAutofillDao_Impl implements DbAutofillDao {
  /**
   * The database that all transactions, cursors and statements use. Each adapter and shared
   * statement is created against this same instance, so a method's transaction and its statement
   * always share one connection.
   */
  private final RoomDatabase db;

  /**
   * Uses INSERT OR ABORT, so a conflict such as an existing _id throws and rolls back the
   * enclosing transaction instead of overwriting. Both insert and insertList use it. Its column
   * list has six entries and omits web_scheme.
   */
  private final EntityInsertionAdapter<DbAutofillFrom> insertAdapterFrom;

  /**
   * Uses INSERT OR REPLACE, so on a key conflict SQLite deletes the existing row and inserts this
   * one. It also writes web_scheme. Both insertOrUpdate and insertOrUpdateList use it.
   */
  private final EntityInsertionAdapter<DbAutofillFrom> insertOrReplaceAdapterFrom;

  /**
   * Uses INSERT OR IGNORE, so a conflicting row is left as it is and nothing is written. saveFrom
   * reads the returned id of -1 as its signal for that case.
   */
  private final EntityInsertionAdapter<DbAutofillFrom> insertOrIgnoreAdapterFrom;

  /**
   * Uses INSERT OR ABORT on autofill_field with all eight columns. Its only caller is saveField,
   * which discards the new row id.
   */
  private final EntityInsertionAdapter<DbAutofillField> insertAdapterField;

  /**
   * Deletes by primary key only, so every field of the passed object other than id is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<DbAutofillFrom> deleteAdapterFrom;

  /**
   * Rewrites six columns of the row whose _id matches the object's id. web_scheme is not in its
   * SET list, so updateItem leaves that column as it was.
   */
  private final EntityDeletionOrUpdateAdapter<DbAutofillFrom> updateAdapterFrom;

  /**
   * A compiled UPDATE that is reused across calls. Each use must pair acquire with release so the
   * statement becomes available again.
   */
  private final SharedSQLiteStatement updateAndroidSignStatement;

  /**
   * Reusable UPDATE of value_type and value for field rows matched by dataset and hint. Its
   * placeholders are bound in the order they appear in the SQL, not the order of the method's
   * parameters.
   */
  private final SharedSQLiteStatement updateFieldStatement;

  /**
   * Reusable DELETE of every autofill_field row that shares one dataset_id.
   */
  private final SharedSQLiteStatement removeDatasetStatement;

  /**
   * Reusable DELETE of one autofill_from row by _id. It is the id-only counterpart of
   * deleteAdapterFrom.
   */
  private final SharedSQLiteStatement removeFromStatement;

  /**
   * Only stores SQL text and binding logic; no statement runs until a DAO method is called. The
   * anonymous adapters capture __db, so each one targets the same database as the db field.
   */
  public DbAutofillDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertAdapterFrom = new EntityInsertionAdapter<DbAutofillFrom>(__db) {
        @Override
        public String createQuery() {
          // The order of the column list fixes the 1-based indexes used in bind below: _id is 1
          // and web_domain is 6. Adding a column means adding a placeholder and a matching bind
          // index.
          return "INSERT OR ABORT INTO `autofill_from` (`_id`,`platform`,`label`,`pkg_id`,`sign_hash`,`web_domain`) VALUES (?,?,?,?,?,?)";
        }

        @Override
        public void bind(SupportSQLiteStatement stmt, DbAutofillFrom value) {
          // Each nullable field gets its own null check because bindLong and bindString take
          // non-null values. Unboxing a null id would throw, so a null field is bound as SQL NULL
          // instead.
          if (value.id == null) {
            stmt.bindNull(1);
          } else {
            stmt.bindLong(1, value.id);
          }
          if (value.platform == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, value.platform);
          }
          if (value.label == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, value.label);
          }
          if (value.pkgId == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, value.pkgId);
          }
          if (value.signHash == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, value.signHash);
          }
          if (value.webDomain == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, value.webDomain);
          }
        }
      };
    this.insertOrReplaceAdapterFrom = new EntityInsertionAdapter<DbAutofillFrom>(__db) {
        @Override
        public String createQuery() {
          // Seven placeholders, with web_scheme at index 7. The other indexes match the plain
          // insert adapter, so both bind methods fill positions 1 through 6 the same way.
          return "INSERT OR REPLACE INTO `autofill_from` (`_id`,`platform`,`label`,`pkg_id`,`sign_hash`,`web_domain`,`web_scheme`) VALUES (?,?,?,?,?,?,?)";
        }

        @Override
        public void bind(SupportSQLiteStatement stmt, DbAutofillFrom value) {
          if (value.id == null) {
            stmt.bindNull(1);
          } else {
            stmt.bindLong(1, value.id);
          }
          if (value.platform == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, value.platform);
          }
          if (value.label == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, value.label);
          }
          if (value.pkgId == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, value.pkgId);
          }
          if (value.signHash == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, value.signHash);
          }
          if (value.webDomain == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, value.webDomain);
          }
          // Index 7 is bound only in the REPLACE and IGNORE adapters; the ABORT insert adapter has
          // no seventh placeholder to bind.
          if (value.webScheme == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, value.webScheme);
          }
        }
      };
    this.insertOrIgnoreAdapterFrom = new EntityInsertionAdapter<DbAutofillFrom>(__db) {
        @Override
        public String createQuery() {
          // Same columns and order as the REPLACE adapter. Only the conflict clause differs, which
          // decides whether an existing row is kept or overwritten.
          return "INSERT OR IGNORE INTO `autofill_from` (`_id`,`platform`,`label`,`pkg_id`,`sign_hash`,`web_domain`,`web_scheme`) VALUES (?,?,?,?,?,?,?)";
        }

        @Override
        public void bind(SupportSQLiteStatement stmt, DbAutofillFrom value) {
          if (value.id == null) {
            stmt.bindNull(1);
          } else {
            stmt.bindLong(1, value.id);
          }
          if (value.platform == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, value.platform);
          }
          if (value.label == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, value.label);
          }
          if (value.pkgId == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, value.pkgId);
          }
          if (value.signHash == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, value.signHash);
          }
          if (value.webDomain == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, value.webDomain);
          }
          if (value.webScheme == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, value.webScheme);
          }
        }
      };
    this.insertAdapterField = new EntityInsertionAdapter<DbAutofillField>(__db) {
        @Override
        public String createQuery() {
          // Eight placeholders in column order. from_id at index 2 holds an autofill_from _id,
          // which is the value getFields and hasFields later filter on.
          return "INSERT OR ABORT INTO `autofill_field` (`_id`,`from_id`,`page_name`,`form_name`,`dataset_id`,`hint`,`value_type`,`value`) VALUES (?,?,?,?,?,?,?,?)";
        }

        @Override
        public void bind(SupportSQLiteStatement stmt, DbAutofillField value) {
          if (value.id == null) {
            stmt.bindNull(1);
          } else {
            stmt.bindLong(1, value.id);
          }
          if (value.fromId == null) {
            stmt.bindNull(2);
          } else {
            // fromId is an Integer bound through bindLong, which widens it to long. This is the
            // same way getFields and hasFields bind it when they filter on it.
            stmt.bindLong(2, value.fromId);
          }
          if (value.pageName == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, value.pageName);
          }
          if (value.formName == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, value.formName);
          }
          if (value.datasetId == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, value.datasetId);
          }
          if (value.hint == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, value.hint);
          }
          if (value.valueType == null) {
            stmt.bindNull(7);
          } else {
            // The string is stored exactly as it is held in the field object. updateField writes
            // the enum names produced by __AutofillValueType_enumToString, so both paths agree
            // only if valueType holds one of those names.
            stmt.bindString(7, value.valueType);
          }
          if (value.value == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, value.value);
          }
        }
      };
    this.deleteAdapterFrom = new EntityDeletionOrUpdateAdapter<DbAutofillFrom>(__db) {
        @Override
        public String createQuery() {
          // Deletes at most one row because only the _id value is matched. A null id binds NULL,
          // and `_id = NULL` is never true in SQL, so nothing is removed.
          return "DELETE FROM `autofill_from` WHERE `_id` = ?";
        }

        @Override
        public void bind(SupportSQLiteStatement stmt, DbAutofillFrom value) {
          if (value.id == null) {
            stmt.bindNull(1);
          } else {
            stmt.bindLong(1, value.id);
          }
        }
      };
    this.updateAdapterFrom = new EntityDeletionOrUpdateAdapter<DbAutofillFrom>(__db) {
        @Override
        public String createQuery() {
          // Seven placeholders: positions 1 to 6 are the new values, including _id, and position 7
          // is the _id in the WHERE clause. Because the same id fills both, the key of the matched
          // row stays the same.
          return "UPDATE OR ABORT `autofill_from` SET `_id` = ?,`platform` = ?,`label` = ?,`pkg_id` = ?,`sign_hash` = ?,`web_domain` = ? WHERE `_id` = ?";
        }

        @Override
        public void bind(SupportSQLiteStatement stmt, DbAutofillFrom value) {
          if (value.id == null) {
            stmt.bindNull(1);
          } else {
            stmt.bindLong(1, value.id);
          }
          if (value.platform == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, value.platform);
          }
          if (value.label == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, value.label);
          }
          if (value.pkgId == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, value.pkgId);
          }
          if (value.signHash == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, value.signHash);
          }
          if (value.webDomain == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, value.webDomain);
          }
          // The id is bound a second time here for the WHERE clause. If id is null, no row matches
          // and the update changes nothing.
          if (value.id == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindLong(7, value.id);
          }
        }
      };
    this.updateAndroidSignStatement = new SharedSQLiteStatement(__db) {
        @Override
        public String createQuery() {
          // The platform literal limits the update to 'ANDROID' rows. It sets sign_hash on every
          // such row with the given pkg_id, which may be more than one row.
          String _query = "UPDATE autofill_from SET sign_hash=? WHERE platform='ANDROID' AND pkg_id=?";
          return _query;
        }
      };
    this.updateFieldStatement = new SharedSQLiteStatement(__db) {
        @Override
        public String createQuery() {
          // Every field row with this dataset_id and hint pair is updated, so duplicates of the
          // pair all receive the same new value_type and value.
          String _query = "UPDATE autofill_field SET value_type=?, value=? WHERE dataset_id=? AND hint=?";
          return _query;
        }
      };
    this.removeDatasetStatement = new SharedSQLiteStatement(__db) {
        @Override
        public String createQuery() {
          // Removes every field of a dataset in one statement. With a null dataset_id the
          // condition is never true, so no rows go.
          String _query = "DELETE FROM autofill_field WHERE dataset_id=?";
          return _query;
        }
      };
    this.removeFromStatement = new SharedSQLiteStatement(__db) {
        @Override
        public String createQuery() {
          // Deletes only from autofill_from. This statement by itself removes no autofill_field
          // rows that point at the id.
          String _query = "DELETE FROM autofill_from WHERE _id=?";
          return _query;
        }
      };
  }

  @Override
  public long insert(final DbAutofillFrom item) {
    // Room checks that this blocking call is not made inside a suspending transaction on the
    // current thread. The check runs before the transaction opens.
    db.assertNotSuspendingTransaction();
    // The write runs in its own transaction. setTransactionSuccessful is reached only if the
    // insert returns normally, and endTransaction in finally then either commits or rolls back.
    db.beginTransaction();
    try {
      // Returns the rowid SQLite gives the new row, which is the key a caller needs for later
      // getAllFrom or removeFrom calls.
      long _result = insertAdapterFrom.insertAndReturnId(item);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public long[] insertList(final List<DbAutofillFrom> items) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // One id per item, in list order, all inside one transaction. For a list of three where the
      // second conflicts on _id, ABORT throws and the first insert is rolled back, so no rows are
      // kept.
      long[] _result = insertAdapterFrom.insertAndReturnIdsArray(items);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public long insertOrUpdate(final DbAutofillFrom item) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Under REPLACE a matching _id removes the old row and inserts the new one. The returned
      // rowid is that of the row just written.
      long _result = insertOrReplaceAdapterFrom.insertAndReturnId(item);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public long[] insertOrUpdateList(final List<DbAutofillFrom> item) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The whole list is replaced in one transaction, so a failure on any item undoes the items
      // written before it. Ids come back in the list's order.
      long[] _result = insertOrReplaceAdapterFrom.insertAndReturnIdsArray(item);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public long saveFrom(final DbAutofillFrom from) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Returns the new rowid, or -1 when IGNORE skipped the insert because of a conflict. A
      // caller has to treat -1 as "row already present", not as a key.
      long _result = insertOrIgnoreAdapterFrom.insertAndReturnId(from);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void saveField(final DbAutofillField fields) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Uses the plain insert, so the new row's id is not reported back. A conflict throws and the
      // transaction is rolled back.
      insertAdapterField.insert(fields);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final DbAutofillFrom item) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handle reports how many rows it removed, but that count is dropped. Deleting an absent id
      // completes without error.
      deleteAdapterFrom.handle(item);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateItem(final DbAutofillFrom item) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handle returns the count of rows changed, which is discarded. An item whose id matches no
      // row updates nothing and raises nothing.
      updateAdapterFrom.handle(item);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateAndroidSign(final String pkgId, final String signHash) {
    db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a fresh one if another caller holds it.
    // The statement must be released whatever happens, which the finally block below does.
    final SupportSQLiteStatement _stmt = updateAndroidSignStatement.acquire();
    // signHash is bound first because the SET placeholder comes before the WHERE placeholder in
    // the SQL. This order is the reverse of the method's parameters.
    int _argIndex = 1;
    if (signHash == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, signHash);
    }
    _argIndex = 2;
    if (pkgId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pkgId);
    }
    // Binding is done before the transaction opens. The statement is released after endTransaction
    // so it returns to the pool even when the update throws.
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      updateAndroidSignStatement.release(_stmt);
    }
  }

  @Override
  public void updateField(final String datasetId, final String hint, final AutofillValueType valueType,
      final String value) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateFieldStatement.acquire();
    int _argIndex = 1;
    // A null valueType stores NULL. Otherwise the enum goes through the converter below, so LIST
    // is stored as "LIST".
    if (valueType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, __AutofillValueType_enumToString(valueType));
    }
    _argIndex = 2;
    if (value == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, value);
    }
    // datasetId and hint take positions 3 and 4 because they sit in the WHERE clause after the two
    // SET values.
    _argIndex = 3;
    if (datasetId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, datasetId);
    }
    _argIndex = 4;
    if (hint == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hint);
    }
    db.beginTransaction();
    try {
      // The number of rows changed is ignored, so a dataset and hint pair that matches nothing
      // completes without error.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      updateFieldStatement.release(_stmt);
    }
  }

  @Override
  public void removeDataset(final String datasetId) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = removeDatasetStatement.acquire();
    int _argIndex = 1;
    if (datasetId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, datasetId);
    }
    db.beginTransaction();
    try {
      // All matching rows go in one statement inside one transaction, so they are removed together
      // or not at all.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      removeDatasetStatement.release(_stmt);
    }
  }

  @Override
  public void removeFrom(final Integer fromId) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = removeFromStatement.acquire();
    int _argIndex = 1;
    if (fromId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // fromId is widened from Integer to long for binding. A null fromId binds NULL, and
      // `_id=NULL` matches no row.
      _stmt.bindLong(_argIndex, fromId);
    }
    db.beginTransaction();
    try {
      // Deletes at most one autofill_from row, since the match is on _id.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      removeFromStatement.release(_stmt);
    }
  }

  @Override
  public DbAutofillFrom getAppFrom(final String platform, final String pkgId, final String hash) {
    // A row whose sign_hash IS NULL matches any hash, and a stored hash must equal the given one.
    // For example, a stored NULL matches both "x" and "y", while a stored "x" matches only "x". A
    // null hash can reach only NULL rows. LIMIT 1 without ORDER BY returns one matching row, and
    // which one is not fixed.
    final String _sql = "SELECT * FROM autofill_from WHERE platform=? AND pkg_id=? AND (sign_hash IS NULL OR sign_hash=?) LIMIT 1";
    // The query object is taken from a pool sized for three arguments and must be released in
    // finally so it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (platform == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, platform);
    }
    _argIndex = 2;
    if (pkgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkgId);
    }
    _argIndex = 3;
    if (hash == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hash);
    }
    // The suspending-transaction check runs after binding and just before the cursor is opened.
    db.assertNotSuspendingTransaction();
    // Passing false means the cursor is used directly rather than copied into memory. The null
    // argument means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query. A missing column throws here rather
      // than producing a silently wrong mapping.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfPkgId = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg_id");
      final int _cursorIndexOfSignHash = CursorUtil.getColumnIndexOrThrow(_cursor, "sign_hash");
      final int _cursorIndexOfWebDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "web_domain");
      final DbAutofillFrom _result;
      // No matching row leaves the result null, so callers get null rather than an empty object.
      if(_cursor.moveToFirst()) {
        _result = new DbAutofillFrom();
        // Only the six columns located above are copied; web_scheme is not read in this method.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getInt(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfPlatform)) {
          _result.platform = null;
        } else {
          _result.platform = _cursor.getString(_cursorIndexOfPlatform);
        }
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _result.label = null;
        } else {
          _result.label = _cursor.getString(_cursorIndexOfLabel);
        }
        if (_cursor.isNull(_cursorIndexOfPkgId)) {
          _result.pkgId = null;
        } else {
          _result.pkgId = _cursor.getString(_cursorIndexOfPkgId);
        }
        if (_cursor.isNull(_cursorIndexOfSignHash)) {
          _result.signHash = null;
        } else {
          _result.signHash = _cursor.getString(_cursorIndexOfSignHash);
        }
        if (_cursor.isNull(_cursorIndexOfWebDomain)) {
          _result.webDomain = null;
        } else {
          _result.webDomain = _cursor.getString(_cursorIndexOfWebDomain);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both steps run even if the mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DbAutofillFrom getAppFrom(final String platform, final String pkgId) {
    // Unlike the three-argument overload, this ignores sign_hash entirely, so it returns a row for
    // the platform and package whatever hash is stored.
    final String _sql = "SELECT * FROM autofill_from WHERE platform=? AND pkg_id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (platform == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, platform);
    }
    _argIndex = 2;
    if (pkgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkgId);
    }
    // The check again comes after binding and before any cursor is opened.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfPkgId = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg_id");
      final int _cursorIndexOfSignHash = CursorUtil.getColumnIndexOrThrow(_cursor, "sign_hash");
      final int _cursorIndexOfWebDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "web_domain");
      final DbAutofillFrom _result;
      // At most one row is read because of LIMIT 1. An empty result returns null.
      if(_cursor.moveToFirst()) {
        _result = new DbAutofillFrom();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getInt(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfPlatform)) {
          _result.platform = null;
        } else {
          _result.platform = _cursor.getString(_cursorIndexOfPlatform);
        }
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _result.label = null;
        } else {
          _result.label = _cursor.getString(_cursorIndexOfLabel);
        }
        if (_cursor.isNull(_cursorIndexOfPkgId)) {
          _result.pkgId = null;
        } else {
          _result.pkgId = _cursor.getString(_cursorIndexOfPkgId);
        }
        if (_cursor.isNull(_cursorIndexOfSignHash)) {
          _result.signHash = null;
        } else {
          _result.signHash = _cursor.getString(_cursorIndexOfSignHash);
        }
        if (_cursor.isNull(_cursorIndexOfWebDomain)) {
          _result.webDomain = null;
        } else {
          _result.webDomain = _cursor.getString(_cursorIndexOfWebDomain);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DbAutofillFrom getWebFrom(final String webdomain) {
    final String _sql = "SELECT * FROM autofill_from WHERE platform='WEB' AND web_domain=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (webdomain == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, webdomain);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfPkgId = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg_id");
      final int _cursorIndexOfSignHash = CursorUtil.getColumnIndexOrThrow(_cursor, "sign_hash");
      final int _cursorIndexOfWebDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "web_domain");
      final DbAutofillFrom _result;
      // Reads the first and only row that LIMIT 1 allows. With no match the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new DbAutofillFrom();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getInt(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfPlatform)) {
          _result.platform = null;
        } else {
          _result.platform = _cursor.getString(_cursorIndexOfPlatform);
        }
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _result.label = null;
        } else {
          _result.label = _cursor.getString(_cursorIndexOfLabel);
        }
        if (_cursor.isNull(_cursorIndexOfPkgId)) {
          _result.pkgId = null;
        } else {
          _result.pkgId = _cursor.getString(_cursorIndexOfPkgId);
        }
        if (_cursor.isNull(_cursorIndexOfSignHash)) {
          _result.signHash = null;
        } else {
          _result.signHash = _cursor.getString(_cursorIndexOfSignHash);
        }
        if (_cursor.isNull(_cursorIndexOfWebDomain)) {
          _result.webDomain = null;
        } else {
          _result.webDomain = _cursor.getString(_cursorIndexOfWebDomain);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbAutofillField> getFields(final Integer fromId, final List<String> stdhints) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // In SQLite `==` is the same equality test as `=`. The from_id placeholder is always the first
    // argument.
    _stringBuilder.append("SELECT * from autofill_field  WHERE from_id==");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND hint IN (");
    // stdhints must not be null, since its size sets the placeholder count. Three hints give "IN
    // (?,?,?)".
    final int _inputSize = stdhints.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Ordering by dataset_id makes the fields of one dataset come out next to each other. The
    // order within a dataset is not fixed.
    _stringBuilder.append(") ORDER BY dataset_id");
    final String _sql = _stringBuilder.toString();
    // One argument for from_id plus one per hint. With three hints there are four arguments, bound
    // at positions 1 to 4. An empty list gives "IN ()", which SQLite accepts and which matches no
    // row.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (fromId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, fromId);
    }
    _argIndex = 2;
    // Hints are bound in the list's iteration order starting at position 2. A null hint binds
    // NULL, which an IN test never matches.
    for (String _item : stdhints) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_id");
      final int _cursorIndexOfPageName = CursorUtil.getColumnIndexOrThrow(_cursor, "page_name");
      final int _cursorIndexOfFormName = CursorUtil.getColumnIndexOrThrow(_cursor, "form_name");
      final int _cursorIndexOfDatasetId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataset_id");
      final int _cursorIndexOfHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hint");
      final int _cursorIndexOfValueType = CursorUtil.getColumnIndexOrThrow(_cursor, "value_type");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      // The list is sized from the cursor's row count so adding rows does not resize it.
      final List<DbAutofillField> _result = new ArrayList<DbAutofillField>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits every row once and skips the
      // loop entirely when there are none.
      while(_cursor.moveToNext()) {
        final DbAutofillField _item_1;
        _item_1 = new DbAutofillField();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item_1.id = null;
        } else {
          _item_1.id = _cursor.getInt(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfFromId)) {
          _item_1.fromId = null;
        } else {
          _item_1.fromId = _cursor.getInt(_cursorIndexOfFromId);
        }
        if (_cursor.isNull(_cursorIndexOfPageName)) {
          _item_1.pageName = null;
        } else {
          _item_1.pageName = _cursor.getString(_cursorIndexOfPageName);
        }
        if (_cursor.isNull(_cursorIndexOfFormName)) {
          _item_1.formName = null;
        } else {
          _item_1.formName = _cursor.getString(_cursorIndexOfFormName);
        }
        if (_cursor.isNull(_cursorIndexOfDatasetId)) {
          _item_1.datasetId = null;
        } else {
          _item_1.datasetId = _cursor.getString(_cursorIndexOfDatasetId);
        }
        if (_cursor.isNull(_cursorIndexOfHint)) {
          _item_1.hint = null;
        } else {
          _item_1.hint = _cursor.getString(_cursorIndexOfHint);
        }
        if (_cursor.isNull(_cursorIndexOfValueType)) {
          _item_1.valueType = null;
        } else {
          // value_type comes back as the raw stored string, not as an AutofillValueType.
          _item_1.valueType = _cursor.getString(_cursorIndexOfValueType);
        }
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _item_1.value = null;
        } else {
          _item_1.value = _cursor.getString(_cursorIndexOfValue);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbAutofillField> getAllOrderedFields() {
    // Returns every field row across all sources, grouped by dataset_id just as getFields does,
    // with no filter and no bound arguments.
    final String _sql = "SELECT * from autofill_field ORDER BY dataset_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_id");
      final int _cursorIndexOfPageName = CursorUtil.getColumnIndexOrThrow(_cursor, "page_name");
      final int _cursorIndexOfFormName = CursorUtil.getColumnIndexOrThrow(_cursor, "form_name");
      final int _cursorIndexOfDatasetId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataset_id");
      final int _cursorIndexOfHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hint");
      final int _cursorIndexOfValueType = CursorUtil.getColumnIndexOrThrow(_cursor, "value_type");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final List<DbAutofillField> _result = new ArrayList<DbAutofillField>(_cursor.getCount());
      // Each row becomes a new DbAutofillField. All eight columns are checked for NULL so that a
      // missing value becomes null rather than a default.
      while(_cursor.moveToNext()) {
        final DbAutofillField _item;
        _item = new DbAutofillField();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfFromId)) {
          _item.fromId = null;
        } else {
          _item.fromId = _cursor.getInt(_cursorIndexOfFromId);
        }
        if (_cursor.isNull(_cursorIndexOfPageName)) {
          _item.pageName = null;
        } else {
          _item.pageName = _cursor.getString(_cursorIndexOfPageName);
        }
        if (_cursor.isNull(_cursorIndexOfFormName)) {
          _item.formName = null;
        } else {
          _item.formName = _cursor.getString(_cursorIndexOfFormName);
        }
        if (_cursor.isNull(_cursorIndexOfDatasetId)) {
          _item.datasetId = null;
        } else {
          _item.datasetId = _cursor.getString(_cursorIndexOfDatasetId);
        }
        if (_cursor.isNull(_cursorIndexOfHint)) {
          _item.hint = null;
        } else {
          _item.hint = _cursor.getString(_cursorIndexOfHint);
        }
        if (_cursor.isNull(_cursorIndexOfValueType)) {
          _item.valueType = null;
        } else {
          _item.valueType = _cursor.getString(_cursorIndexOfValueType);
        }
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _item.value = null;
        } else {
          _item.value = _cursor.getString(_cursorIndexOfValue);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbAutofillFrom> getAllFrom(final Set<Integer> fromIdList) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM autofill_from WHERE _id IN (");
    // fromIdList must be non-null. Its size decides how many placeholders are appended, and an
    // empty set yields "IN ()", which matches nothing.
    final int _inputSize = fromIdList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Set iteration order decides the binding positions, which does not affect an IN test. The
    // result has no ORDER BY, so rows come back in whatever order SQLite returns them.
    for (Integer _item : fromIdList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfPkgId = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg_id");
      final int _cursorIndexOfSignHash = CursorUtil.getColumnIndexOrThrow(_cursor, "sign_hash");
      final int _cursorIndexOfWebDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "web_domain");
      // web_scheme is located and mapped here, so objects from this method carry it. The
      // single-row lookups above leave it unset.
      final int _cursorIndexOfWebScheme = CursorUtil.getColumnIndexOrThrow(_cursor, "web_scheme");
      final List<DbAutofillFrom> _result = new ArrayList<DbAutofillFrom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbAutofillFrom _item_1;
        _item_1 = new DbAutofillFrom();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item_1.id = null;
        } else {
          _item_1.id = _cursor.getInt(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfPlatform)) {
          _item_1.platform = null;
        } else {
          _item_1.platform = _cursor.getString(_cursorIndexOfPlatform);
        }
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _item_1.label = null;
        } else {
          _item_1.label = _cursor.getString(_cursorIndexOfLabel);
        }
        if (_cursor.isNull(_cursorIndexOfPkgId)) {
          _item_1.pkgId = null;
        } else {
          _item_1.pkgId = _cursor.getString(_cursorIndexOfPkgId);
        }
        if (_cursor.isNull(_cursorIndexOfSignHash)) {
          _item_1.signHash = null;
        } else {
          _item_1.signHash = _cursor.getString(_cursorIndexOfSignHash);
        }
        if (_cursor.isNull(_cursorIndexOfWebDomain)) {
          _item_1.webDomain = null;
        } else {
          _item_1.webDomain = _cursor.getString(_cursorIndexOfWebDomain);
        }
        // Same null rule as the other columns, written as a single conditional expression.
        _item_1.webScheme = _cursor.isNull(_cursorIndexOfWebScheme) ? null : _cursor.getString(_cursorIndexOfWebScheme);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> existsHints(final String datasetId) {
    // DISTINCT returns each hint once even when several rows of the dataset share it. SQLite
    // treats NULLs as equal for DISTINCT, so a null hint shows up at most once.
    final String _sql = "SELECT DISTINCT hint FROM autofill_field WHERE dataset_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (datasetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, datasetId);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Index 0 is the single selected column, so no column lookup by name is needed.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean hasFields(final Integer fromId) {
    // Stops at the first field row of this source. The row holds the constant 1, so any match
    // gives true and no match gives false. A null fromId binds NULL, matches nothing and therefore
    // returns false.
    final String _sql = "SELECT 1 FROM autofill_field WHERE from_id=? LIMIT 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fromId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, fromId);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final boolean _result;
      // moveToFirst is false when no row exists, and that case becomes false without reading a
      // column.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbPwd> getPasswordOnlyByLogo(final String logo) {
    // Exact match on logo in the pwd table; every matching row is returned, with no ordering.
    final String _sql = "select * from pwd where logo = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (logo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, logo);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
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
      final int _cursorIndexOfBindIdcard = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_idcard");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfAndroidPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "android_pkg");
      final int _cursorIndexOfPtnPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "ptn_pwd");
      final int _cursorIndexOfFpPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "fp_pwd");
      final int _cursorIndexOfMnemonics = CursorUtil.getColumnIndexOrThrow(_cursor, "mnemonics");
      final int _cursorIndexOfPrivateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "private_key");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfRefCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_cnt");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      // Each pwd row is copied through its setters into a new DbPwd. Nullable columns go through
      // temporaries so NULL becomes null.
      final List<DbPwd> _result = new ArrayList<DbPwd>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbPwd _item;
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
        // group_id is read with no null check, unlike the nullable columns around it.
        _item.setGroupId(_cursor.getInt(_cursorIndexOfGroupId));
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
        if (_cursor.isNull(_cursorIndexOfBindIdcard)) {
          _tmpBindIdCard = null;
        } else {
          _tmpBindIdCard = _cursor.getString(_cursorIndexOfBindIdcard);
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
        final boolean _tmpIsFavorite;
        final int _tmp;
        // is_favorite is stored as an integer, and any non-zero value maps to true.
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp != 0;
        _item.setFavorite(_tmpIsFavorite);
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
        // ref_cnt stays null when the column is NULL instead of turning into 0.
        _item.setRefCnt(_tmpRefCnt);
        final Long _tmpExpireTime;
        if (_cursor.isNull(_cursorIndexOfExpireTime)) {
          _tmpExpireTime = null;
        } else {
          _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        }
        // The raw Long, which is null when the column is NULL, is passed to
        // MyTypeConverters.fromTimestamp, and its result is what the setter receives. The same
        // applies to create_time and modify_time below.
        _item.setExpireTime(MyTypeConverters.fromTimestamp(_tmpExpireTime));
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(MyTypeConverters.fromTimestamp(_tmpCreateTime));
        final Long _tmpModifyTime;
        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
          _tmpModifyTime = null;
        } else {
          _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        }
        _item.setModifyTime(MyTypeConverters.fromTimestamp(_tmpModifyTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbPwd> getPasswordOnlyByPkgName(final String pkgName) {
    // Exact match on android_pkg. A null pkgName binds NULL and therefore finds no rows.
    final String _sql = "select * from pwd where android_pkg = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pkgName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkgName);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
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
      final int _cursorIndexOfBindIdcard = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_idcard");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfAndroidPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "android_pkg");
      final int _cursorIndexOfPtnPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "ptn_pwd");
      final int _cursorIndexOfFpPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "fp_pwd");
      final int _cursorIndexOfMnemonics = CursorUtil.getColumnIndexOrThrow(_cursor, "mnemonics");
      final int _cursorIndexOfPrivateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "private_key");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfRefCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_cnt");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      // The mapping below follows the same column-by-column rules as getPasswordOnlyByLogo, so
      // changing a pwd column means editing all three password lookups.
      final List<DbPwd> _result = new ArrayList<DbPwd>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbPwd _item;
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
        _item.setGroupId(_cursor.getInt(_cursorIndexOfGroupId));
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
        if (_cursor.isNull(_cursorIndexOfBindIdcard)) {
          _tmpBindIdCard = null;
        } else {
          _tmpBindIdCard = _cursor.getString(_cursorIndexOfBindIdcard);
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
        final boolean _tmpIsFavorite;
        final int _tmp;
        // Zero maps to false and any other integer maps to true.
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp != 0;
        _item.setFavorite(_tmpIsFavorite);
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
        final Long _tmpExpireTime;
        if (_cursor.isNull(_cursorIndexOfExpireTime)) {
          _tmpExpireTime = null;
        } else {
          _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        }
        _item.setExpireTime(MyTypeConverters.fromTimestamp(_tmpExpireTime));
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        // The nullable create_time goes through the same converter as expire_time.
        _item.setCreateTime(MyTypeConverters.fromTimestamp(_tmpCreateTime));
        final Long _tmpModifyTime;
        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
          _tmpModifyTime = null;
        } else {
          _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        }
        _item.setModifyTime(MyTypeConverters.fromTimestamp(_tmpModifyTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbPwd> getPasswordOnlyByUrl(final String webDomain) {
    final String _sql = "select * from pwd where url LIKE '%://'||?||'%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (webDomain == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The domain is bound as a parameter and joined into the pattern by SQL, so quotes in it
      // need no escaping.
      _statement.bindString(_argIndex, webDomain);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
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
      final int _cursorIndexOfBindIdcard = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_idcard");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfAndroidPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "android_pkg");
      final int _cursorIndexOfPtnPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "ptn_pwd");
      final int _cursorIndexOfFpPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "fp_pwd");
      final int _cursorIndexOfMnemonics = CursorUtil.getColumnIndexOrThrow(_cursor, "mnemonics");
      final int _cursorIndexOfPrivateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "private_key");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfRefCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_cnt");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final List<DbPwd> _result = new ArrayList<DbPwd>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbPwd _item;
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
        // group_id is copied without a null check, in the same way as in the other two password
        // lookups.
        _item.setGroupId(_cursor.getInt(_cursorIndexOfGroupId));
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
        if (_cursor.isNull(_cursorIndexOfBindIdcard)) {
          _tmpBindIdCard = null;
        } else {
          _tmpBindIdCard = _cursor.getString(_cursorIndexOfBindIdcard);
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
        final boolean _tmpIsFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp != 0;
        _item.setFavorite(_tmpIsFavorite);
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
        final Long _tmpExpireTime;
        if (_cursor.isNull(_cursorIndexOfExpireTime)) {
          _tmpExpireTime = null;
        } else {
          _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        }
        // Timestamps from the url lookup pass through MyTypeConverters.fromTimestamp just as in
        // the other password queries.
        _item.setExpireTime(MyTypeConverters.fromTimestamp(_tmpExpireTime));
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(MyTypeConverters.fromTimestamp(_tmpCreateTime));
        final Long _tmpModifyTime;
        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
          _tmpModifyTime = null;
        } else {
          _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        }
        _item.setModifyTime(MyTypeConverters.fromTimestamp(_tmpModifyTime));
        // Rows are added in cursor order, and the list is returned even when empty.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports no converter classes. The timestamp conversion above calls MyTypeConverters statically
   * instead.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Maps each of the four constants to its own name, so DATE becomes "DATE", and a null input
   * returns null. Any constant not listed throws IllegalArgumentException, so a new
   * AutofillValueType value needs a case here before updateField can store it.
   */
  private String __AutofillValueType_enumToString(final AutofillValueType _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case TEXT:
        return "TEXT";
      case LIST:
        return "LIST";
      case DATE:
        return "DATE";
      case TOGGLE:
        return "TOGGLE";
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }
}
