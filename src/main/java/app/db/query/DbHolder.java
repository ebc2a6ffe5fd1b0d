/*
 * Pairs a DbSession with one class-wide SLF4J logger, so a single immutable object carries both.
 */
package app.db.query;

import app.database.DbSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DbHolder {
    public static final Logger LOG = LoggerFactory.getLogger(DbHolder.class);
    public final DbSession db;

    public DbHolder(DbSession db) {
        this.db = db;
    }
}
