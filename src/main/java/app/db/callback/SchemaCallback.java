/*
 * Defines the SQLite schema of a Room database and the hooks that Room's open helper calls during
 * the database's life. When the tables need building, createAllTables creates ten tables, their
 * indices and the master-table row that holds the schema identity hash. dropAllTables removes the
 * ten tables and then notifies the database's drop callbacks. Each open hands the connection to
 * the MyDatabase_Impl instance, turns on foreign-key enforcement and starts invalidation tracking
 * before the open callbacks run. onValidateSchema builds the expected shape of each table in
 * memory, reads the real one back and reports the first table that differs, so the DDL strings and
 * the TableInfo descriptions must describe the same columns, keys and indices.
 */
package app.db.callback;

import androidx.lifecycle.CommonHelpers;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.peldefen.keybox.db.v2.inner.MyDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Delegate whose methods RoomOpenHelper calls; it keeps no state beyond the database object it
 * serves.
 */
public final class SchemaCallback extends RoomOpenHelper.Delegate {
  /**
   * The database these hooks report to. onOpen stores the live connection on it, and each hook
   * fetches the create, open and drop callback lists from it through MyDatabase_Impl's static
   * accessors every time it runs.
   */
  public final MyDatabase_Impl database;

  /**
   * The 10 is the schema version handed to Room, which compares it with the version stored in the
   * file to decide whether to create, migrate or simply open it; changing any table here therefore
   * goes together with a higher number.
   */
  public SchemaCallback(MyDatabase_Impl database) {
    super(10);
    this.database = database;
  }

  /**
   * Runs when the helper needs the tables built, such as for a new file or after dropAllTables.
   * Every statement uses IF NOT EXISTS, so tables already present are left as they are rather than
   * causing an error.
   */
  @Override
  public final void createAllTables(SupportSQLiteDatabase db) {
    // pwd_group uses AUTOINCREMENT, so an id freed by deleting the highest row is not reused. Its
    // unique index rejects a second group with the same name, though several NULL names may
    // coexist because SQLite treats NULLs as distinct in unique indices. pwd declares `_id
    // INTEGER` with a table-level PRIMARY KEY and no AUTOINCREMENT, so it aliases the rowid:
    // inserting NULL assigns max(_id)+1, and after the row with the highest id, say 7, is deleted,
    // the next insert can get 7 again.
    CommonHelpers.execAll(db,
            "CREATE TABLE IF NOT EXISTS `pwd_group` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `order` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_pwd_group_name` ON `pwd_group` (`name`)",
            "CREATE TABLE IF NOT EXISTS `pwd` (`_id` INTEGER, `type` TEXT, `group_id` INTEGER NOT NULL, `name` TEXT, `logo` TEXT, `account` TEXT, `password` TEXT, `rand_pass_config` TEXT, `pass_tips` TEXT, `bind_phone` TEXT, `bind_email` TEXT, `bind_idcard` TEXT, `url` TEXT, `android_pkg` TEXT, `ptn_pwd` TEXT, `fp_pwd` TEXT, `mnemonics` TEXT, `private_key` TEXT, `imgs` TEXT, `files` TEXT, `is_favorite` INTEGER NOT NULL DEFAULT 0, `remark` TEXT, `ref_cnt` INTEGER DEFAULT 0, `expire_time` INTEGER, `create_time` INTEGER, `modify_time` INTEGER, PRIMARY KEY(`_id`))",
            "CREATE TABLE IF NOT EXISTS `downgrade` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pwd_id` INTEGER NOT NULL, `code` TEXT, `title` TEXT, `value` TEXT, FOREIGN KEY(`pwd_id`) REFERENCES `pwd`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
    // downgrade and the tables after it point at pwd through pwd_id with NO ACTION on update and
    // delete. Once foreign keys are on, deleting a pwd row that still has, say, a qa row fails at
    // the end of the statement, so child rows have to go first. Each child table gets a non-unique
    // index on pwd_id, which speeds lookups of a record's children.
    CommonHelpers.execAll(db, "CREATE INDEX IF NOT EXISTS `index_downgrade_pwd_id` ON `downgrade` (`pwd_id`)",
            "CREATE TABLE IF NOT EXISTS `qa` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pwd_id` INTEGER NOT NULL, `question` TEXT, `answer` TEXT, FOREIGN KEY(`pwd_id`) REFERENCES `pwd`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )",
            "CREATE INDEX IF NOT EXISTS `index_qa_pwd_id` ON `qa` (`pwd_id`)",
            "CREATE TABLE IF NOT EXISTS `sub_pwd` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pwd_id` INTEGER NOT NULL, `name` TEXT, `password` TEXT, FOREIGN KEY(`pwd_id`) REFERENCES `pwd`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
    // Each index statement follows the CREATE of its own table, so the table it names already
    // exists when it runs.
    CommonHelpers.execAll(db, "CREATE INDEX IF NOT EXISTS `index_sub_pwd_pwd_id` ON `sub_pwd` (`pwd_id`)",
            "CREATE TABLE IF NOT EXISTS `third_part` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pwd_id` INTEGER NOT NULL, `logo` TEXT, `link_id` INTEGER, `account` TEXT, `password` TEXT, FOREIGN KEY(`pwd_id`) REFERENCES `pwd`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )",
            "CREATE INDEX IF NOT EXISTS `index_third_part_pwd_id` ON `third_part` (`pwd_id`)",
            "CREATE TABLE IF NOT EXISTS `files` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pwd_id` INTEGER NOT NULL, `rel_path` TEXT, `usage` TEXT, FOREIGN KEY(`pwd_id`) REFERENCES `pwd`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
    // autofill_from leaves `_id` without NOT NULL, unlike the pwd-linked tables; the TableInfo
    // checks below record that as notNull false.
    CommonHelpers.execAll(db, "CREATE INDEX IF NOT EXISTS `index_files_pwd_id` ON `files` (`pwd_id`)",
            "CREATE TABLE IF NOT EXISTS `extras` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pwd_id` INTEGER NOT NULL, `key` TEXT, `value` TEXT, FOREIGN KEY(`pwd_id`) REFERENCES `pwd`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )",
            "CREATE INDEX IF NOT EXISTS `index_extras_pwd_id` ON `extras` (`pwd_id`)",
            "CREATE TABLE IF NOT EXISTS `autofill_from` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `platform` TEXT, `label` TEXT, `pkg_id` TEXT, `sign_hash` TEXT, `web_scheme` TEXT, `web_domain` TEXT)");
    // autofill_field.from_id is nullable, so a field row may belong to no autofill_from row, and
    // SQLite skips the foreign-key check when it is NULL. The last two statements create Room's
    // room_master_table and store the identity hash in its single row with id 42; Room compares
    // the stored hash with the one it expects when it opens the file, so the value written here
    // has to match that expected hash.
    CommonHelpers.execAll(db,
            "CREATE TABLE IF NOT EXISTS `autofill_field` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `from_id` INTEGER, `page_name` TEXT, `form_name` TEXT, `dataset_id` TEXT NOT NULL, `hint` TEXT, `value_type` TEXT, `value` TEXT, FOREIGN KEY(`from_id`) REFERENCES `autofill_from`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )",
            "CREATE INDEX IF NOT EXISTS `index_autofill_field_from_id` ON `autofill_field` (`from_id`)",
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '018c052cf55bdf98d2996af65ddae8ff')");
  }

  /**
   * Called for a destructive migration, after which the helper builds the tables again. All rows
   * in these ten tables are lost, while room_master_table is not dropped here.
   */
  @Override
  public final void dropAllTables(SupportSQLiteDatabase db) {
    // IF EXISTS turns each drop into a no-op when the table is already gone, so a partly built
    // file can still be cleared.
    CommonHelpers.execAll(db, "DROP TABLE IF EXISTS `pwd_group`", "DROP TABLE IF EXISTS `pwd`",
            "DROP TABLE IF EXISTS `downgrade`", "DROP TABLE IF EXISTS `qa`");
    CommonHelpers.execAll(db, "DROP TABLE IF EXISTS `sub_pwd`", "DROP TABLE IF EXISTS `third_part`",
            "DROP TABLE IF EXISTS `files`", "DROP TABLE IF EXISTS `extras`");
    db.execSQL("DROP TABLE IF EXISTS `autofill_from`");
    db.execSQL("DROP TABLE IF EXISTS `autofill_field`");
    // Drop callbacks run only after every table is gone, so each onDestructiveMigration sees the
    // emptied database. The size is read once before the loop, so the loop relies on the list not
    // changing while callbacks run.
    if (MyDatabase_Impl.getCallbacks(database) != null) {
      int size = MyDatabase_Impl.getCallbacksForDropCount(database).size();
      for (int i = 0; i < size; i++) {
        MyDatabase_Impl.getCallbacksForDrop(database).get(i).onDestructiveMigration(db);
      }
    }
  }

  /**
   * Runs after the tables are built for a new database. Here it only forwards to the registered
   * create callbacks in list order; when the accessor returns null, nothing runs.
   */
  @Override
  public final void onCreate(SupportSQLiteDatabase db) {
    if (MyDatabase_Impl.getCallbacksForCreateCheck(database) != null) {
      int size = MyDatabase_Impl.getCallbacksForCreateCount(database).size();
      for (int i = 0; i < size; i++) {
        MyDatabase_Impl.getCallbacksForCreate(database).get(i).onCreate(db);
      }
    }
  }

  /**
   * Order matters: the connection is stored on the database first, so by the time the tracker is
   * set up and the open callbacks run, the database object already holds it.
   */
  @Override
  public final void onOpen(SupportSQLiteDatabase db) {
    MyDatabase_Impl.setDatabase(database, db);
    // SQLite starts each connection with foreign-key enforcement off, so it is switched on at
    // every open; without it the NO ACTION keys above would not be checked, and a pwd row could be
    // deleted while its qa or extras rows remain.
    db.execSQL("PRAGMA foreign_keys = ON");
    this.database.internalInitInvalidationTracker(db);
    // Open callbacks come last, after enforcement and tracking are in place, and run in list
    // order; a null list means none run.
    if (MyDatabase_Impl.getCallbacksForOpenCheck(database) != null) {
      int size = MyDatabase_Impl.getCallbacksForOpenCount(database).size();
      for (int i = 0; i < size; i++) {
        MyDatabase_Impl.getCallbacksForOpen(database).get(i).onOpen(db);
      }
    }
  }

  /**
   * Runs before migrations are applied. DBUtil.dropFtsSyncTriggers removes the triggers Room uses
   * to keep full-text tables in step with their content tables, so migration steps can change
   * tables without those triggers firing.
   */
  @Override
  public final void onPreMigrate(SupportSQLiteDatabase db) {
    DBUtil.dropFtsSyncTriggers(db);
  }

  /**
   * Nothing has to be rebuilt after a migration: the tables in createAllTables include no
   * full-text tables whose sync triggers would need recreating.
   */
  @Override
  public final void onPostMigrate(SupportSQLiteDatabase db) {
  }

  /**
   * Builds the expected description of each table, reads the actual one with TableInfo.read and
   * compares them in a fixed order, stopping at the first mismatch. The failure text names the
   * table and prints both descriptions, so the difference in a column, key or index can be read
   * off directly. Tables not listed, room_master_table included, are not checked, and extra tables
   * in the file are ignored.
   */
  @Override
  public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
    // Each Column holds the name, SQL type, notNull, position in the primary key (0 when not part
    // of it), default value as SQL text and its origin. Each map's capacity equals its table's
    // column count, here 3; `order` is notNull with no default, so every insert must supply it.
    final HashMap<String, TableInfo.Column> _columnsPwdGroup = new HashMap<String, TableInfo.Column>(3);
    _columnsPwdGroup.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPwdGroup.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPwdGroup.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysPwdGroup = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesPwdGroup = new HashSet<TableInfo.Index>(1);
    // The true flag mirrors CREATE UNIQUE INDEX, and the name and column list must match the DDL
    // exactly for the comparison to pass.
    _indicesPwdGroup.add(new TableInfo.Index("index_pwd_group_name", true, Arrays.asList("name"), Arrays.asList("ASC")));
    final TableInfo _infoPwdGroup = new TableInfo("pwd_group", _columnsPwdGroup, _foreignKeysPwdGroup, _indicesPwdGroup);
    final TableInfo _existingPwdGroup = TableInfo.read(db, "pwd_group");
    // TableInfo.equals compares the table name, columns, foreign keys and indices; a table missing
    // from the file reads back with no columns, so it never equals the expected description.
    if (!_infoPwdGroup.equals(_existingPwdGroup)) {
      return new RoomOpenHelper.ValidationResult(false, "pwd_group(com.peldefen.keybox.db.v2.beans.DbPwdGroup).\n"
              + " Expected:\n" + _infoPwdGroup + "\n"
              + " Found:\n" + _existingPwdGroup);
    }
    // pwd has 26 columns, matching the capacity. Only group_id and is_favorite are notNull; every
    // other column, `_id` included, accepts NULL, as in the DDL.
    final HashMap<String, TableInfo.Column> _columnsPwd = new HashMap<String, TableInfo.Column>(26);
    // Primary-key position 1 with notNull false, because the key is declared at table level over
    // `_id` alone, without NOT NULL.
    _columnsPwd.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPwd.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPwd.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPwd.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPwd.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPwd.put("account", new TableInfo.Column("account", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPwd.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPwd.put("rand_pass_config", new TableInfo.Column("rand_pass_config", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPwd.put("pass_tips", new TableInfo.Column("pass_tips", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPwd.put("bind_phone", new TableInfo.Column("bind_phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPwd.put("bind_email", new TableInfo.Column("bind_email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPwd.put("bind_idcard", new TableInfo.Column("bind_idcard", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPwd.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPwd.put("android_pkg", new TableInfo.Column("android_pkg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPwd.put("ptn_pwd", new TableInfo.Column("ptn_pwd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPwd.put("fp_pwd", new TableInfo.Column("fp_pwd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPwd.put("mnemonics", new TableInfo.Column("mnemonics", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPwd.put("private_key", new TableInfo.Column("private_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPwd.put("imgs", new TableInfo.Column("imgs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPwd.put("files", new TableInfo.Column("files", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // The "0" is the default written as SQL text, mirroring DEFAULT 0 in the DDL, so an insert
    // that omits is_favorite stores 0.
    _columnsPwd.put("is_favorite", new TableInfo.Column("is_favorite", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
    _columnsPwd.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // ref_cnt also defaults to 0 but, unlike is_favorite, is nullable: an explicit NULL is stored
    // as NULL, while an omitted value becomes 0.
    _columnsPwd.put("ref_cnt", new TableInfo.Column("ref_cnt", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
    _columnsPwd.put("expire_time", new TableInfo.Column("expire_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPwd.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPwd.put("modify_time", new TableInfo.Column("modify_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // pwd declares no foreign keys and no indices, so both sets are empty; an index or key added
    // only to the DDL would make this table fail the comparison.
    final HashSet<TableInfo.ForeignKey> _foreignKeysPwd = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesPwd = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoPwd = new TableInfo("pwd", _columnsPwd, _foreignKeysPwd, _indicesPwd);
    final TableInfo _existingPwd = TableInfo.read(db, "pwd");
    if (!_infoPwd.equals(_existingPwd)) {
      return new RoomOpenHelper.ValidationResult(false, "pwd(com.peldefen.keybox.db.v2.beans.DbPwd).\n"
              + " Expected:\n" + _infoPwd + "\n"
              + " Found:\n" + _existingPwd);
    }
    // downgrade sets the pattern shared by the pwd-linked tables below: a notNull `_id` at key
    // position 1, a notNull pwd_id, one foreign key and one index.
    final HashMap<String, TableInfo.Column> _columnsDowngrade = new HashMap<String, TableInfo.Column>(5);
    _columnsDowngrade.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDowngrade.put("pwd_id", new TableInfo.Column("pwd_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDowngrade.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDowngrade.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDowngrade.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysDowngrade = new HashSet<TableInfo.ForeignKey>(1);
    // ForeignKey takes the referenced table, the ON DELETE action, the ON UPDATE action, the local
    // columns and the referenced columns; here pwd_id maps to pwd._id with NO ACTION both ways, as
    // in the DDL.
    _foreignKeysDowngrade.add(new TableInfo.ForeignKey("pwd", "NO ACTION", "NO ACTION", Arrays.asList("pwd_id"), Arrays.asList("_id")));
    final HashSet<TableInfo.Index> _indicesDowngrade = new HashSet<TableInfo.Index>(1);
    // Non-unique ascending index on pwd_id; its name must equal the one used in createAllTables,
    // since index names are part of the comparison.
    _indicesDowngrade.add(new TableInfo.Index("index_downgrade_pwd_id", false, Arrays.asList("pwd_id"), Arrays.asList("ASC")));
    final TableInfo _infoDowngrade = new TableInfo("downgrade", _columnsDowngrade, _foreignKeysDowngrade, _indicesDowngrade);
    final TableInfo _existingDowngrade = TableInfo.read(db, "downgrade");
    if (!_infoDowngrade.equals(_existingDowngrade)) {
      return new RoomOpenHelper.ValidationResult(false, "downgrade(com.peldefen.keybox.db.v2.beans.DbDownGrade).\n"
              + " Expected:\n" + _infoDowngrade + "\n"
              + " Found:\n" + _existingDowngrade);
    }
    // qa follows the downgrade pattern with question and answer as nullable text, four columns in
    // all.
    final HashMap<String, TableInfo.Column> _columnsQa = new HashMap<String, TableInfo.Column>(4);
    _columnsQa.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsQa.put("pwd_id", new TableInfo.Column("pwd_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsQa.put("question", new TableInfo.Column("question", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsQa.put("answer", new TableInfo.Column("answer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysQa = new HashSet<TableInfo.ForeignKey>(1);
    _foreignKeysQa.add(new TableInfo.ForeignKey("pwd", "NO ACTION", "NO ACTION", Arrays.asList("pwd_id"), Arrays.asList("_id")));
    final HashSet<TableInfo.Index> _indicesQa = new HashSet<TableInfo.Index>(1);
    _indicesQa.add(new TableInfo.Index("index_qa_pwd_id", false, Arrays.asList("pwd_id"), Arrays.asList("ASC")));
    final TableInfo _infoQa = new TableInfo("qa", _columnsQa, _foreignKeysQa, _indicesQa);
    final TableInfo _existingQa = TableInfo.read(db, "qa");
    if (!_infoQa.equals(_existingQa)) {
      return new RoomOpenHelper.ValidationResult(false, "qa(com.peldefen.keybox.db.v2.beans.DbQa).\n"
              + " Expected:\n" + _infoQa + "\n"
              + " Found:\n" + _existingQa);
    }
    // sub_pwd mirrors qa, with name and password in place of question and answer.
    final HashMap<String, TableInfo.Column> _columnsSubPwd = new HashMap<String, TableInfo.Column>(4);
    _columnsSubPwd.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSubPwd.put("pwd_id", new TableInfo.Column("pwd_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSubPwd.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSubPwd.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysSubPwd = new HashSet<TableInfo.ForeignKey>(1);
    _foreignKeysSubPwd.add(new TableInfo.ForeignKey("pwd", "NO ACTION", "NO ACTION", Arrays.asList("pwd_id"), Arrays.asList("_id")));
    final HashSet<TableInfo.Index> _indicesSubPwd = new HashSet<TableInfo.Index>(1);
    _indicesSubPwd.add(new TableInfo.Index("index_sub_pwd_pwd_id", false, Arrays.asList("pwd_id"), Arrays.asList("ASC")));
    final TableInfo _infoSubPwd = new TableInfo("sub_pwd", _columnsSubPwd, _foreignKeysSubPwd, _indicesSubPwd);
    final TableInfo _existingSubPwd = TableInfo.read(db, "sub_pwd");
    if (!_infoSubPwd.equals(_existingSubPwd)) {
      return new RoomOpenHelper.ValidationResult(false, "sub_pwd(com.peldefen.keybox.db.v2.beans.DbSubPwd).\n"
              + " Expected:\n" + _infoSubPwd + "\n"
              + " Found:\n" + _existingSubPwd);
    }
    // third_part has six columns. link_id is a nullable INTEGER with no foreign key, so nothing in
    // the schema ties it to another row.
    final HashMap<String, TableInfo.Column> _columnsThirdPart = new HashMap<String, TableInfo.Column>(6);
    _columnsThirdPart.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsThirdPart.put("pwd_id", new TableInfo.Column("pwd_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsThirdPart.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsThirdPart.put("link_id", new TableInfo.Column("link_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsThirdPart.put("account", new TableInfo.Column("account", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsThirdPart.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysThirdPart = new HashSet<TableInfo.ForeignKey>(1);
    _foreignKeysThirdPart.add(new TableInfo.ForeignKey("pwd", "NO ACTION", "NO ACTION", Arrays.asList("pwd_id"), Arrays.asList("_id")));
    final HashSet<TableInfo.Index> _indicesThirdPart = new HashSet<TableInfo.Index>(1);
    _indicesThirdPart.add(new TableInfo.Index("index_third_part_pwd_id", false, Arrays.asList("pwd_id"), Arrays.asList("ASC")));
    final TableInfo _infoThirdPart = new TableInfo("third_part", _columnsThirdPart, _foreignKeysThirdPart, _indicesThirdPart);
    final TableInfo _existingThirdPart = TableInfo.read(db, "third_part");
    if (!_infoThirdPart.equals(_existingThirdPart)) {
      return new RoomOpenHelper.ValidationResult(false, "third_part(com.peldefen.keybox.db.v2.beans.DbThirdPart).\n"
              + " Expected:\n" + _infoThirdPart + "\n"
              + " Found:\n" + _existingThirdPart);
    }
    // The files table is linked to pwd only through pwd_id; nothing in the schema connects it to
    // the files text column of pwd.
    final HashMap<String, TableInfo.Column> _columnsFiles = new HashMap<String, TableInfo.Column>(4);
    _columnsFiles.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFiles.put("pwd_id", new TableInfo.Column("pwd_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFiles.put("rel_path", new TableInfo.Column("rel_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFiles.put("usage", new TableInfo.Column("usage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysFiles = new HashSet<TableInfo.ForeignKey>(1);
    _foreignKeysFiles.add(new TableInfo.ForeignKey("pwd", "NO ACTION", "NO ACTION", Arrays.asList("pwd_id"), Arrays.asList("_id")));
    final HashSet<TableInfo.Index> _indicesFiles = new HashSet<TableInfo.Index>(1);
    _indicesFiles.add(new TableInfo.Index("index_files_pwd_id", false, Arrays.asList("pwd_id"), Arrays.asList("ASC")));
    final TableInfo _infoFiles = new TableInfo("files", _columnsFiles, _foreignKeysFiles, _indicesFiles);
    final TableInfo _existingFiles = TableInfo.read(db, "files");
    if (!_infoFiles.equals(_existingFiles)) {
      return new RoomOpenHelper.ValidationResult(false, "files(com.peldefen.keybox.db.v2.beans.DbFile).\n"
              + " Expected:\n" + _infoFiles + "\n"
              + " Found:\n" + _existingFiles);
    }
    // `key` and `value` are nullable, and no unique index covers key per pwd_id, so one record may
    // hold several extras rows with the same key.
    final HashMap<String, TableInfo.Column> _columnsExtras = new HashMap<String, TableInfo.Column>(4);
    _columnsExtras.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsExtras.put("pwd_id", new TableInfo.Column("pwd_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsExtras.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsExtras.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysExtras = new HashSet<TableInfo.ForeignKey>(1);
    _foreignKeysExtras.add(new TableInfo.ForeignKey("pwd", "NO ACTION", "NO ACTION", Arrays.asList("pwd_id"), Arrays.asList("_id")));
    final HashSet<TableInfo.Index> _indicesExtras = new HashSet<TableInfo.Index>(1);
    _indicesExtras.add(new TableInfo.Index("index_extras_pwd_id", false, Arrays.asList("pwd_id"), Arrays.asList("ASC")));
    final TableInfo _infoExtras = new TableInfo("extras", _columnsExtras, _foreignKeysExtras, _indicesExtras);
    final TableInfo _existingExtras = TableInfo.read(db, "extras");
    if (!_infoExtras.equals(_existingExtras)) {
      return new RoomOpenHelper.ValidationResult(false, "extras(com.peldefen.keybox.db.v2.beans.DbExtras).\n"
              + " Expected:\n" + _infoExtras + "\n"
              + " Found:\n" + _existingExtras);
    }
    // autofill_from has seven columns, no foreign keys and no indices, so both sets below stay
    // empty.
    final HashMap<String, TableInfo.Column> _columnsAutofillFrom = new HashMap<String, TableInfo.Column>(7);
    // notNull false matches the DDL, which gives this `_id` AUTOINCREMENT but not NOT NULL.
    _columnsAutofillFrom.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsAutofillFrom.put("platform", new TableInfo.Column("platform", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsAutofillFrom.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsAutofillFrom.put("pkg_id", new TableInfo.Column("pkg_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsAutofillFrom.put("sign_hash", new TableInfo.Column("sign_hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsAutofillFrom.put("web_scheme", new TableInfo.Column("web_scheme", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsAutofillFrom.put("web_domain", new TableInfo.Column("web_domain", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysAutofillFrom = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesAutofillFrom = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoAutofillFrom = new TableInfo("autofill_from", _columnsAutofillFrom, _foreignKeysAutofillFrom, _indicesAutofillFrom);
    final TableInfo _existingAutofillFrom = TableInfo.read(db, "autofill_from");
    if (!_infoAutofillFrom.equals(_existingAutofillFrom)) {
      return new RoomOpenHelper.ValidationResult(false, "autofill_from(com.peldefen.keybox.db.v2.autofill.beans.DbAutofillFrom).\n"
              + " Expected:\n" + _infoAutofillFrom + "\n"
              + " Found:\n" + _existingAutofillFrom);
    }
    // autofill_field has eight columns and is the one table here whose foreign key does not point
    // at pwd.
    final HashMap<String, TableInfo.Column> _columnsAutofillField = new HashMap<String, TableInfo.Column>(8);
    _columnsAutofillField.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsAutofillField.put("from_id", new TableInfo.Column("from_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsAutofillField.put("page_name", new TableInfo.Column("page_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsAutofillField.put("form_name", new TableInfo.Column("form_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // dataset_id is the only notNull column in autofill_field, matching its NOT NULL in the DDL.
    _columnsAutofillField.put("dataset_id", new TableInfo.Column("dataset_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsAutofillField.put("hint", new TableInfo.Column("hint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsAutofillField.put("value_type", new TableInfo.Column("value_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsAutofillField.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysAutofillField = new HashSet<TableInfo.ForeignKey>(1);
    // from_id refers to autofill_from._id with NO ACTION both ways; because from_id is nullable,
    // rows with no source pass the check.
    _foreignKeysAutofillField.add(new TableInfo.ForeignKey("autofill_from", "NO ACTION", "NO ACTION", Arrays.asList("from_id"), Arrays.asList("_id")));
    final HashSet<TableInfo.Index> _indicesAutofillField = new HashSet<TableInfo.Index>(1);
    _indicesAutofillField.add(new TableInfo.Index("index_autofill_field_from_id", false, Arrays.asList("from_id"), Arrays.asList("ASC")));
    final TableInfo _infoAutofillField = new TableInfo("autofill_field", _columnsAutofillField, _foreignKeysAutofillField, _indicesAutofillField);
    final TableInfo _existingAutofillField = TableInfo.read(db, "autofill_field");
    if (!_infoAutofillField.equals(_existingAutofillField)) {
      return new RoomOpenHelper.ValidationResult(false, "autofill_field(com.peldefen.keybox.db.v2.autofill.beans.DbAutofillField).\n"
              + " Expected:\n" + _infoAutofillField + "\n"
              + " Found:\n" + _existingAutofillField);
    }
    // Reached only when all ten tables matched; the message is null since there is nothing to
    // report.
    return new RoomOpenHelper.ValidationResult(true, null);
  }
}
