package app.db;

import app.charset.Charsets;

import app.util2.MiscUtils;

import com.bumptech.glide.d;

/**
 * Turns a column name into a stable alias; the same name always gives the same alias.
 */
public abstract class ColumnName {
    public static final String toColumnAlias(final String colName) {
        // SQLite's built-in rowid column must keep its real name.
        if (colName.equals("rowid")) return colName;
        byte[] bytes = colName.getBytes(Charsets.DEFAULT);
        byte[] digestBytes = MiscUtils.digest(1, bytes);
        String hexStr = d.T(digestBytes);
        // The leading 'a' makes the alias start with a letter.
        return 'a' + hexStr;
    }
}
