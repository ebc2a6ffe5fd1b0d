/*
 * Implements MyDatabase: it builds the SQLite open helper around a SchemaCallback delegate,
 * registers the ten tables for change tracking, supplies the migration list and lazily creates the
 * three DAOs. RoomOpenHelper drives opening and leaves schema work to SchemaCallback, which lives
 * in another package, so the static accessors at the end give it RoomDatabase's protected callback
 * list and open-database field. The DAO fields are volatile and filled under the instance lock, so
 * each database instance creates at most one DAO of each kind.
 */
package com.peldefen.keybox.db.v2.inner;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.db.callback.PwdDatabaseMigration;
import app.db.callback.SchemaCallback;

import app.dao.DbSession;
import app.dao.PwdDao;
import app.dao.PwdDao2;

public final class MyDatabase_Impl extends MyDatabase {
  public volatile PwdDao2 qaDao;

  public volatile PwdDao pwdDao;

  public volatile DbSession pwdGroupDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Nothing is opened here; the callback runs on the first getWritableDatabase or
    // getReadableDatabase call, and the configured factory picks the concrete helper.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new SchemaCallback(MyDatabase_Impl.this), "018c052cf55bdf98d2996af65ddae8ff", "b6a50a016f721f7995bbd5bcc4dc69c4");
      final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
              .name(configuration.name)
              .callback(_openCallback)
          .build();
      final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
      return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the entities' table names, since observers are notified per table
    // after writes; the empty maps mean no shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pwd_group","pwd","downgrade","qa","sub_pwd","third_part","files","extras","autofill_from","autofill_field");
  }

  @Override
  public final void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Foreign key checks wait until commit, so the order of the deletes below cannot trip a
      // constraint midway.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `pwd_group`");
      _db.execSQL("DELETE FROM `downgrade`");
      _db.execSQL("DELETE FROM `qa`");
      _db.execSQL("DELETE FROM `sub_pwd`");
      _db.execSQL("DELETE FROM `third_part`");
      _db.execSQL("DELETE FROM `files`");
      _db.execSQL("DELETE FROM `extras`");
      _db.execSQL("DELETE FROM `pwd`");
      _db.execSQL("DELETE FROM `autofill_field`");
      _db.execSQL("DELETE FROM `autofill_from`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction always runs and rolls back unless setTransactionSuccessful was reached; the
      // checkpoint then folds the write-ahead log into the main file, and VACUUM, which SQLite
      // refuses inside a transaction, runs only when no outer transaction remains open.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Every DAO maps to an empty list, so the builder need not be given any converter instances.
    _typeConvertersMap.put(PwdDao2.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PwdDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DbSession.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto migration takes a spec, so the set is empty and the map passed to getAutoMigrations
    // goes unused.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // the third argument selects which migration step is applied
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[]{
        new PwdDatabaseMigration(2, 10, 0),
        new PwdDatabaseMigration(3, 10, 1),
        new PwdDatabaseMigration(4, 10, 2),
        new PwdDatabaseMigration(5, 10, 3),
        new PwdDatabaseMigration(6, 10, 4),
        new PwdDatabaseMigration(7, 10, 5),
        new PwdDatabaseMigration(8, 10, 6),
        new PwdDatabaseMigration(9, 10, 7)});
    return _autoMigrations;
  }

  @Override
  public final DbSession getPwdGroupDao() {
    // Double-checked locking: the volatile read skips the lock once the DAO exists, and the second
    // check under the lock stops two threads from both creating one.
    if (pwdGroupDao != null) {
      return pwdGroupDao;
    } else {
      synchronized(this) {
        if(pwdGroupDao == null) {
          pwdGroupDao = new DbSession(this);
        }
        return pwdGroupDao;
      }
    }
  }

  @Override
  public final PwdDao getPwdDao() {
    if (pwdDao != null) {
      return pwdDao;
    } else {
      synchronized(this) {
        if(pwdDao == null) {
          pwdDao = new PwdDao(this);
        }
        return pwdDao;
      }
    }
  }

  @Override
  public final PwdDao2 getQaDao() {
    if (qaDao != null) {
      return qaDao;
    } else {
      synchronized(this) {
        if(qaDao == null) {
          qaDao = new PwdDao2(this);
        }
        return qaDao;
      }
    }
  }

  /** Widened so that the open delegate (SchemaCallback) can start change tracking. */
  @Override
  public void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
    super.internalInitInvalidationTracker(db);
  }

  // Accessors for the open delegate (SchemaCallback), which lives in another package and reads
  // the callbacks and the open database that RoomDatabase keeps in protected fields.
  public static List<RoomDatabase.Callback> getCallbacks(MyDatabase_Impl db) {
    return db.mCallbacks;
  }

  /**
   * These accessors all return the same mCallbacks list as getCallbacks, not a copy, so a change
   * made through any of them is seen by the database.
   */
  public static List<RoomDatabase.Callback> getCallbacksForDropCount(MyDatabase_Impl db) {
    return db.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getCallbacksForDrop(MyDatabase_Impl db) {
    return db.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getCallbacksForCreateCheck(MyDatabase_Impl db) {
    return db.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getCallbacksForCreateCount(MyDatabase_Impl db) {
    return db.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getCallbacksForCreate(MyDatabase_Impl db) {
    return db.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getCallbacksForOpenCheck(MyDatabase_Impl db) {
    return db.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getCallbacksForOpenCount(MyDatabase_Impl db) {
    return db.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getCallbacksForOpen(MyDatabase_Impl db) {
    return db.mCallbacks;
  }

  public static void setDatabase(MyDatabase_Impl db, SupportSQLiteDatabase database) {
    // Writes the handle straight into RoomDatabase's protected mDatabase field.
    db.mDatabase = database;
  }
}
