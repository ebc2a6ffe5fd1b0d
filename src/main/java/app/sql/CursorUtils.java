/*
 * Reads Android cursors into a list or a single value through a RowMapper, closing the cursor in
 * every case and wrapping failures in UnableToRunHereException; also builds a select-by-pwd_id
 * query.
 */
package app.sql;

import android.database.Cursor;
import android.text.TextUtils;

import me.jzn.core.exceptions.UnableToRunHereException;

import java.util.ArrayList;

public abstract class CursorUtils {

    public static ArrayList toList(Cursor cursor, RowMapper rowMapper) {
        ArrayList arrayList = new ArrayList(cursor.getCount());
        try {
            while (cursor.moveToNext()) {
                arrayList.add(rowMapper.map(cursor));
            }
            return arrayList;
        } catch (Exception e) {
            throw new UnableToRunHereException(e);
        } finally {
            cursor.close();
        }
    }

    public static Object toSingle(Cursor cursor, RowMapper rowMapper, Integer num) {
        Object obj = null;
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    obj = rowMapper.map(cursor);
                    // A second row is an error; this throw is caught just below and rethrown
                    // wrapped again.
                    if (cursor.moveToNext()) {
                        throw new UnableToRunHereException("Cursor returned more than 1 row");
                    }
                }
            } catch (Exception e) {
                throw new UnableToRunHereException(e);
            } finally {
                cursor.close();
            }
        }
        // A null cursor, no rows or a mapper returning null all yield the fallback num.
        return obj != null ? obj : num;
    }

    public static final String buildPwdQuery(String str, String[] strArr) {
        String columns = TextUtils.join(",", strArr);
        // E.g. table t with columns a and b gives SELECT a,b FROM t WHERE pwd_id =?, with the id
        // bound as the query argument.
        return "SELECT " + columns + " FROM " + str + " WHERE pwd_id =?";
    }
}
