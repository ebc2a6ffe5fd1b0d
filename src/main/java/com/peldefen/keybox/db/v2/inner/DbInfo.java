/*
 * Shared database constants: the schema version that every migration in this package upgrades to,
 * and the table names used in SQL.
 */
package com.peldefen.keybox.db.v2.inner;

/** 放置常量、变量等 */
public interface DbInfo {
    /**
     * Each migration class below ends at this version, 7.
     */
    int DB_VERSION = 7;
    /** 数据表 */
    String TABLE_3_PART = "third_part";
    @Deprecated
    String TABLE_USER = "user";
    String TABLE_EXTRAS = "extras";
    String TABLE_QA = "qa";
    String TABLE_PWD = "pwd";
    String TABLE_SUBPWD = "sub_pwd";
    String TABLE_PWD_GROUP = "pwd_group";
    String TABLE_DOWNGRADE = "downgrade";
    String TABLE_FILES = "files";
    String TABLE_AUTOFILL_FROM = "autofill_from";
    String TABLE_AUTOFILL_FIELD = "autofill_field";
}
