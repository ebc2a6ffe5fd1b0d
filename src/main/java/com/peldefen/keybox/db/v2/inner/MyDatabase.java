/*
 * Declares the Room database at schema version 10 over ten entity tables, with column types
 * converted by MyTypeConverters and three DAO accessors that the generated subclass implements;
 * each older version from 2 to 9 moves straight to 10 in one automatic step.
 */
package com.peldefen.keybox.db.v2.inner;

import androidx.room.AutoMigration;
import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.peldefen.keybox.db.v2.autofill.beans.DbAutofillField;
import com.peldefen.keybox.db.v2.autofill.beans.DbAutofillFrom;
import com.peldefen.keybox.db.v2.beans.DbDownGrade;
import com.peldefen.keybox.db.v2.beans.DbExtras;
import com.peldefen.keybox.db.v2.beans.DbFile;
import com.peldefen.keybox.db.v2.beans.DbPwd;
import com.peldefen.keybox.db.v2.beans.DbPwdGroup;
import com.peldefen.keybox.db.v2.beans.DbQa;
import com.peldefen.keybox.db.v2.beans.DbSubPwd;
import com.peldefen.keybox.db.v2.beans.DbThirdPart;

import app.dao.DbSession;
import app.dao.PwdDao;
import app.dao.PwdDao2;

/**
 * Auto migrations need an exported schema file for both ends of each step, which exportSchema
 * provides; no migration is listed from version 1.
 */
@Database(entities = {
        DbPwdGroup.class,
        DbPwd.class,
        DbDownGrade.class,
        DbQa.class,
        DbSubPwd.class,
        DbThirdPart.class,
        DbFile.class,
        DbExtras.class,
        DbAutofillFrom.class,
        DbAutofillField.class
}, version = 10, exportSchema = true,autoMigrations = {
        @AutoMigration(from=2,to=10),
        @AutoMigration(from=3,to=10),
        @AutoMigration(from=4,to=10),
        @AutoMigration(from=5,to=10),
        @AutoMigration(from=6,to=10),
        @AutoMigration(from=7,to=10),
        @AutoMigration(from=8,to=10),
        @AutoMigration(from=9,to=10)
})
@TypeConverters(MyTypeConverters.class)
abstract public class MyDatabase extends RoomDatabase{
    // Each accessor hands out one DAO per database instance, created on first call by the
    // implementation.
    public abstract DbSession getPwdGroupDao();
    public abstract PwdDao getPwdDao();
    public abstract PwdDao2 getQaDao();
}
