/*
 * Room migration whose SQL is chosen by step, not by its version pair, so one class serves several
 * upgrade paths. Each step adds to the pwd table only the nullable columns its starting schema
 * lacks and creates any missing tables and indexes. The added pwd columns shrink from nine in
 * steps 0 and 1 to imgs and files in the default branch, and step 0 also rebuilds pwd_group.
 * SQLite's ALTER TABLE ADD COLUMN fails when the column already exists, so each step must be
 * paired with a start version whose schema lacks every column it adds.
 */
package app.db.callback;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 用于升级数据库版本
 *
 */
public final class PwdDatabaseMigration extends Migration {
    /**
     * Chooses the branch in migrate: 0 to 6 each have their own branch, and any other value runs
     * the default one.
     */
    public final int step;

    /**
     * startVersion and endVersion go to Room, while sid only picks the branch; nothing here checks
     * that the two agree.
     */
    public PwdDatabaseMigration(int startVersion, int endVersion, int sid) {
        super(startVersion, endVersion);
        this.step = sid;
    }

    @Override
    public final void migrate(@NonNull SupportSQLiteDatabase db) {
        switch (step) {
            // Widest step: all nine pwd columns, the autofill_from, files and autofill_field
            // tables with their foreign-key indexes, and a rebuild of pwd_group.
            case 0:
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `type` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `android_pkg` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `rand_pass_config` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `imgs` TEXT DEFAULT NULL");
                // expire_time is the only INTEGER column added to pwd; the rest are TEXT, and all
                // default to NULL so existing rows stay valid.
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `expire_time` INTEGER DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `url` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `bind_idcard` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `files` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `pass_tips` TEXT DEFAULT NULL");
                // IF NOT EXISTS lets table and index creation pass over objects that already
                // exist, unlike the column additions above.
                db.execSQL("CREATE TABLE IF NOT EXISTS `autofill_from` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `platform` TEXT, `label` TEXT, `pkg_id` TEXT, `sign_hash` TEXT, `web_scheme` TEXT, `web_domain` TEXT)");
                // Each files row must name a pwd _id; the NO ACTION foreign keys are enforced only
                // when SQLite foreign key checks are switched on for the connection.
                db.execSQL("CREATE TABLE IF NOT EXISTS `files` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pwd_id` INTEGER NOT NULL, `rel_path` TEXT, `usage` TEXT, FOREIGN KEY(`pwd_id`) REFERENCES `pwd`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_files_pwd_id` ON `files` (`pwd_id`)");
                // from_id is nullable, so an autofill_field row may exist without an autofill_from
                // parent, while dataset_id is required.
                db.execSQL("CREATE TABLE IF NOT EXISTS `autofill_field` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `from_id` INTEGER, `page_name` TEXT, `form_name` TEXT, `dataset_id` TEXT NOT NULL, `hint` TEXT, `value_type` TEXT, `value` TEXT, FOREIGN KEY(`from_id`) REFERENCES `autofill_from`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_autofill_field_from_id` ON `autofill_field` (`from_id`)");
                // SQLite cannot change the constraints of an existing table's columns, so
                // pwd_group is rebuilt: create the new schema, copy rows, drop the old table and
                // rename the copy.
                db.execSQL("CREATE TABLE IF NOT EXISTS `_new_pwd_group` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `order` INTEGER NOT NULL)");
                // Columns are copied by name with _id kept, so existing group ids are preserved;
                // any old row with a NULL order makes this insert fail, because the new column is
                // NOT NULL.
                db.execSQL("INSERT INTO `_new_pwd_group` (`name`,`_id`,`order`) SELECT `name`,`_id`,`order` FROM `pwd_group`");
                db.execSQL("DROP TABLE `pwd_group`");
                // The rename has to follow the DROP, since the name pwd_group is taken until then.
                db.execSQL("ALTER TABLE `_new_pwd_group` RENAME TO `pwd_group`");
                // Built last, on the renamed table; creation fails if two existing groups share a
                // name.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_pwd_group_name` ON `pwd_group` (`name`)");
                return;
            // Same as step 0 without the pwd_group rebuild.
            case 1:
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `type` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `android_pkg` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `rand_pass_config` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `imgs` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `expire_time` INTEGER DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `url` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `bind_idcard` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `files` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `pass_tips` TEXT DEFAULT NULL");
                db.execSQL("CREATE TABLE IF NOT EXISTS `autofill_from` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `platform` TEXT, `label` TEXT, `pkg_id` TEXT, `sign_hash` TEXT, `web_scheme` TEXT, `web_domain` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `files` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pwd_id` INTEGER NOT NULL, `rel_path` TEXT, `usage` TEXT, FOREIGN KEY(`pwd_id`) REFERENCES `pwd`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_files_pwd_id` ON `files` (`pwd_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `autofill_field` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `from_id` INTEGER, `page_name` TEXT, `form_name` TEXT, `dataset_id` TEXT NOT NULL, `hint` TEXT, `value_type` TEXT, `value` TEXT, FOREIGN KEY(`from_id`) REFERENCES `autofill_from`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_autofill_field_from_id` ON `autofill_field` (`from_id`)");
                return;
            // Like step 1 but without bind_idcard, for a start schema that already has that
            // column.
            case 2:
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `type` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `android_pkg` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `rand_pass_config` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `imgs` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `expire_time` INTEGER DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `url` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `files` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `pass_tips` TEXT DEFAULT NULL");
                db.execSQL("CREATE TABLE IF NOT EXISTS `autofill_from` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `platform` TEXT, `label` TEXT, `pkg_id` TEXT, `sign_hash` TEXT, `web_scheme` TEXT, `web_domain` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `files` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pwd_id` INTEGER NOT NULL, `rel_path` TEXT, `usage` TEXT, FOREIGN KEY(`pwd_id`) REFERENCES `pwd`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_files_pwd_id` ON `files` (`pwd_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `autofill_field` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `from_id` INTEGER, `page_name` TEXT, `form_name` TEXT, `dataset_id` TEXT NOT NULL, `hint` TEXT, `value_type` TEXT, `value` TEXT, FOREIGN KEY(`from_id`) REFERENCES `autofill_from`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_autofill_field_from_id` ON `autofill_field` (`from_id`)");
                return;
            // Also leaves out expire_time, bind_idcard and the files table with its index.
            case 3:
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `type` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `android_pkg` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `rand_pass_config` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `imgs` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `url` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `files` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `pass_tips` TEXT DEFAULT NULL");
                db.execSQL("CREATE TABLE IF NOT EXISTS `autofill_from` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `platform` TEXT, `label` TEXT, `pkg_id` TEXT, `sign_hash` TEXT, `web_scheme` TEXT, `web_domain` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `autofill_field` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `from_id` INTEGER, `page_name` TEXT, `form_name` TEXT, `dataset_id` TEXT NOT NULL, `hint` TEXT, `value_type` TEXT, `value` TEXT, FOREIGN KEY(`from_id`) REFERENCES `autofill_from`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_autofill_field_from_id` ON `autofill_field` (`from_id`)");
                return;
            // From here on no tables are created; autofill_from is expected to exist and gets
            // web_scheme as an added column.
            case 4:
                // Steps 0 to 3 create autofill_from with web_scheme already in it, while this step
                // adds the column to the existing table.
                db.execSQL("ALTER TABLE `autofill_from` ADD COLUMN `web_scheme` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `type` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `rand_pass_config` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `imgs` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `files` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `pass_tips` TEXT DEFAULT NULL");
                return;
            // Like step 4 without type.
            case 5:
                db.execSQL("ALTER TABLE `autofill_from` ADD COLUMN `web_scheme` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `rand_pass_config` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `imgs` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `files` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `pass_tips` TEXT DEFAULT NULL");
                return;
            // Only rand_pass_config, imgs and files; web_scheme and pass_tips are no longer added.
            case 6:
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `rand_pass_config` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `imgs` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `files` TEXT DEFAULT NULL");
                return;
            // Any step above 6, negative values included, lands here and adds only imgs and files.
            default:
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `imgs` TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE `pwd` ADD COLUMN `files` TEXT DEFAULT NULL");
        }
    }
}
