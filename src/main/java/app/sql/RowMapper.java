/*
 * Turns the cursor's current row into one object for CursorUtils.
 */
package app.sql;

import android.database.Cursor;

public interface RowMapper {

    Object map(Cursor cursor);
}
