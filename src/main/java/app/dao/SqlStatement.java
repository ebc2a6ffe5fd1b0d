/*
 * Supplies Room with one fixed SQL write statement per instance, picked by an integer kind, so the
 * shared statement machinery can compile it once and reuse it. Callers bind the ? placeholders in
 * the order they appear in the chosen text.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SqlStatement extends SharedSQLiteStatement {
    /**
     * Set once in the constructor and never changed, so every statement this instance compiles
     * uses the same SQL.
     */
    public final int kind;

    public SqlStatement(RoomDatabase db, int kind) {
        super(db);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        // Kinds 0 to 13 each map to their own statement; any other value, negatives included,
        // falls through to the update of pwd.files, so kind 14 and kind 99 give the same query.
        switch (kind){
            case 0:
                return "DELETE FROM autofill_from WHERE _id=?";
            case 1:
                return "UPDATE autofill_from SET sign_hash=? WHERE platform='ANDROID' AND pkg_id=?";
            case 2:
                return "UPDATE autofill_field SET value_type=?, value=? WHERE dataset_id=? AND hint=?";
            case 3:
                return "DELETE FROM autofill_field WHERE dataset_id=?";
            case 4:
                return "delete from qa where pwd_id=?";
            case 5:
                return "delete from sub_pwd where pwd_id=?";
            case 6:
                return "delete from third_part where pwd_id=?";
            case 7:
                return "delete from extras where pwd_id=?";
            case 8:
                return "delete from downgrade where pwd_id=?";
            case 9:
                return "update pwd_group set name = ? where _id = ?";
            case 10:
                // The column name is backquoted because ORDER is an SQL keyword; bind the new
                // order first, then the group _id.
                return "update pwd_group set `order` = ? where _id = ?";
            case 11:
                return "delete from pwd_group where _id = ?";
            case 12:
                return "update pwd set logo=null where logo = ?";
            case 13:
                return "update pwd set imgs=? where _id=?";
        }

        return "update pwd set files=? where _id=?";
    }
}
