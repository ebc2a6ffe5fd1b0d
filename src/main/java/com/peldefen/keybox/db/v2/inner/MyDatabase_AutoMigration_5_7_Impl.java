/*
 * Upgrades a version-5 database to version 7. It adds three nullable pwd columns and creates only
 * the two autofill tables and their index. It does not touch expire_time or files.
 */
package com.peldefen.keybox.db.v2.inner;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class MyDatabase_AutoMigration_5_7_Impl extends Migration {
  public MyDatabase_AutoMigration_5_7_Impl() {
    super(5, 7);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `pwd` ADD COLUMN `type` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `pwd` ADD COLUMN `url` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `pwd` ADD COLUMN `android_pkg` TEXT DEFAULT NULL");
    db.execSQL("CREATE TABLE IF NOT EXISTS `autofill_from` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `platform` TEXT, `label` TEXT, `pkg_id` TEXT, `sign_hash` TEXT, `web_domain` TEXT)");
    // from_id has no NOT NULL, so a field row may exist with no autofill_from row. dataset_id is
    // the only required value.
    db.execSQL("CREATE TABLE IF NOT EXISTS `autofill_field` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `from_id` INTEGER, `page_name` TEXT, `form_name` TEXT, `dataset_id` TEXT NOT NULL, `hint` TEXT, `value_type` TEXT, `value` TEXT, FOREIGN KEY(`from_id`) REFERENCES `autofill_from`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_autofill_field_from_id` ON `autofill_field` (`from_id`)");
  }
}
