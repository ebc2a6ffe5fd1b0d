/*
 * Upgrades a version-2 database directly to version 7 in one pass. It adds five nullable columns
 * to pwd and creates the autofill_from, files and autofill_field tables with indexes on their
 * foreign-key columns. It then rebuilds pwd_group so that its name column can carry a unique
 * index.
 */
package com.peldefen.keybox.db.v2.inner;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class MyDatabase_AutoMigration_2_7_Impl extends Migration {
  public MyDatabase_AutoMigration_2_7_Impl() {
    // Declares the start and end versions (2 and 7) that Room compares with the stored and target
    // versions when it picks a migration.
    super(2, 7);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // ADD COLUMN with DEFAULT NULL leaves every existing pwd row holding NULL in the new column.
    db.execSQL("ALTER TABLE `pwd` ADD COLUMN `expire_time` INTEGER DEFAULT NULL");
    db.execSQL("ALTER TABLE `pwd` ADD COLUMN `type` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `pwd` ADD COLUMN `url` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `pwd` ADD COLUMN `bind_idcard` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `pwd` ADD COLUMN `android_pkg` TEXT DEFAULT NULL");
    db.execSQL("CREATE TABLE IF NOT EXISTS `autofill_from` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `platform` TEXT, `label` TEXT, `pkg_id` TEXT, `sign_hash` TEXT, `web_domain` TEXT)");
    db.execSQL("CREATE TABLE IF NOT EXISTS `files` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pwd_id` INTEGER NOT NULL, `rel_path` TEXT, `usage` TEXT, FOREIGN KEY(`pwd_id`) REFERENCES `pwd`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_files_pwd_id` ON `files` (`pwd_id`)");
    db.execSQL("CREATE TABLE IF NOT EXISTS `autofill_field` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `from_id` INTEGER, `page_name` TEXT, `form_name` TEXT, `dataset_id` TEXT NOT NULL, `hint` TEXT, `value_type` TEXT, `value` TEXT, FOREIGN KEY(`from_id`) REFERENCES `autofill_from`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_autofill_field_from_id` ON `autofill_field` (`from_id`)");
    // SQLite's ALTER TABLE cannot add constraints to an existing table. So a new table is built,
    // and the rows are copied with their _id so that references to group ids still match.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_pwd_group` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `order` INTEGER NOT NULL)");
    db.execSQL("INSERT INTO `_new_pwd_group` (`name`,`_id`,`order`) SELECT `name`,`_id`,`order` FROM `pwd_group`");
    db.execSQL("DROP TABLE `pwd_group`");
    db.execSQL("ALTER TABLE `_new_pwd_group` RENAME TO `pwd_group`");
    // The index is created after the copy, so duplicate group names already in the data make this
    // statement fail and the migration throw.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_pwd_group_name` ON `pwd_group` (`name`)");
  }
}
