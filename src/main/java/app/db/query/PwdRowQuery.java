/*
 * Static helpers for the pwd table: a fixed list of its twelve column names, and a query that
 * collects matching row ids into a list.
 */
package app.db.query;

import android.database.Cursor;

import me.jzn.core.utils.CommUtil;
import app.database.DbSession;

import java.util.ArrayList;

public abstract class PwdRowQuery {
    /** pwd表的全部字段 */
    public static final String[] COLUMNS;

    static {
        // The two six-name halves are copied into one twelve-slot array, so slots 0 to 5 hold
        // rowid to remark and slots 6 to 11 hold password to modify_time; COLUMNS[6] is password.
        String[] firstColumns = {"rowid", "group_id", "name", "logo", "account", "remark"};
        String[] restColumns = {"password", "ptn_pwd", "fp_pwd", "is_favorite", "create_time", "modify_time"};
        String[] columns = new String[12];
        System.arraycopy(firstColumns, 0, columns, 0, 6);
        System.arraycopy(restColumns, 0, columns, 6, 6);
        COLUMNS = columns;
    }

    public static ArrayList<Integer> loadRowIds(DbSession db, int groupId) {
        // Matches the uid column against groupId passed as a decimal string, so groupId 7 is bound
        // as "7".
        Cursor c = db.query("SELECT rowid FROM pwd WHERE uid =?", groupId + "");
        // Sized to the cursor's row count, so adding each id never grows the list.
        ArrayList<Integer> rowIds = new ArrayList<>(c.getCount());
        try {
            while (c.moveToNext()) {
                rowIds.add(c.getInt(0));
            }
        } finally {
            // Closed in finally, so the cursor is released even when reading a row throws.
            CommUtil.close(c);
        }
        return rowIds;
    }

}
