/*
 * Upgrades a version-4 database to version 7. It adds four nullable pwd columns, leaving out the
 * bind_idcard column that the version-2 and version-3 paths add. It then creates the
 * autofill_from, files and autofill_field tables along with their foreign-key indexes.
 */
package com.peldefen.keybox.db.v2.inner;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class MyDatabase_AutoMigration_4_7_Impl extends Migration {
  public MyDatabase_AutoMigration_4_7_Impl() {
    super(4, 7);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // Each ADD COLUMN throws if the column is already present, so this set must match exactly what
    // version 4 lacks.
    db.execSQL("ALTER TABLE `pwd` ADD COLUMN `expire_time` INTEGER DEFAULT NULL");
    db.execSQL("ALTER TABLE `pwd` ADD COLUMN `type` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `pwd` ADD COLUMN `url` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `pwd` ADD COLUMN `android_pkg` TEXT DEFAULT NULL");
    db.execSQL("CREATE TABLE IF NOT EXISTS `autofill_from` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `platform` TEXT, `label` TEXT, `pkg_id` TEXT, `sign_hash` TEXT, `web_domain` TEXT)");
    // ON DELETE NO ACTION means that deleting a pwd row still referenced here is rejected while
    // foreign keys are enforced.
    db.execSQL("CREATE TABLE IF NOT EXISTS `files` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pwd_id` INTEGER NOT NULL, `rel_path` TEXT, `usage` TEXT, FOREIGN KEY(`pwd_id`) REFERENCES `pwd`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_files_pwd_id` ON `files` (`pwd_id`)");
    db.execSQL("CREATE TABLE IF NOT EXISTS `autofill_field` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `from_id` INTEGER, `page_name` TEXT, `form_name` TEXT, `dataset_id` TEXT NOT NULL, `hint` TEXT, `value_type` TEXT, `value` TEXT, FOREIGN KEY(`from_id`) REFERENCES `autofill_from`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_autofill_field_from_id` ON `autofill_field` (`from_id`)");
  }
}
