package app.dao;

import androidx.room.RoomDatabase;

import com.peldefen.keybox.db.v2.autofill.beans.DbAutofillFrom;
import com.peldefen.keybox.db.v2.inner.room.dao.DbAutofillDao_Impl;

/**
 * The autofill DAO of the v2 database (autofill_from and autofill_field), as MyDatabase hands it
 * out. The queries are those of DbAutofillDao_Impl; this adds the database field and the
 * lookups of a "from" row by app or by web domain that the callers use.
 */
public class DbSession extends DbAutofillDao_Impl {
    public final RoomDatabase database;
    /** DELETE FROM autofill_from WHERE _id=? */
    public final SqlStatement deleteFromStatement;
    /** DELETE FROM autofill_field WHERE dataset_id=? */
    public final SqlStatement deleteByKeyStatement;

    public DbSession(RoomDatabase database) {
        super(database);
        this.database = database;
        this.deleteFromStatement = new SqlStatement(database, 0);
        this.deleteByKeyStatement = new SqlStatement(database, 3);
    }

    /** The from row of an app, by platform and package id; null when there is none. */
    public DbAutofillFrom findFrom(String platform, String pkgId) {
        return getAppFrom(platform, pkgId);
    }

    /** The from row of a web domain; null when there is none. */
    public DbAutofillFrom findFrom(String webDomain) {
        return getWebFrom(webDomain);
    }

    public DbAutofillFrom findFromByWebDomain(String webDomain) {
        return getWebFrom(webDomain);
    }
}
