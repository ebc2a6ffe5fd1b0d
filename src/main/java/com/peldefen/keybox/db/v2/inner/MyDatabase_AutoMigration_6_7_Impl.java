/*
 * Upgrades version 6 to 7 by adding only the nullable type column to pwd, so existing rows hold
 * NULL there.
 */
package com.peldefen.keybox.db.v2.inner;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class MyDatabase_AutoMigration_6_7_Impl extends Migration {
  public MyDatabase_AutoMigration_6_7_Impl() {
    super(6, 7);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `pwd` ADD COLUMN `type` TEXT DEFAULT NULL");
  }
}
