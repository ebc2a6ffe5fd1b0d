/*
 * Builds simple SELECT strings and maps a Cursor to either one value or a list. Both mappers apply
 * the given RxJava Function to each row in cursor order, close the cursor in a finally block, and
 * wrap any exception, including one from the mapper, in UnableToRunHereException.
 */
package me.xqs.framework.db;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import me.jzn.core.exceptions.UnableToRunHereException;

/**
 * 数据库帮助类
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class FrmDbUtil
{
    public static final String selectSql(String[] columns, String table)
    {
        return String.format("SELECT %s FROM %s", TextUtils.join(",", columns), table);
    }

    /**
     * The where argument is used as a column name with a single placeholder: columns {"a","b"},
     * table "t" and where "id" give "SELECT a,b FROM t WHERE id =?", so the caller binds exactly
     * one argument.
     */
    public static final String selectWhereSql(String[] columns, String table, String where)
    {
        return String.format("SELECT %s FROM %s WHERE %s =?", TextUtils.join(",", columns), table, where);
    }

    public static <T> T mapToOneOrDefault(Cursor cursor, @NonNull Function<Cursor, T> mapper,
                                          T defaultValue)
    {
        T item = null;
        if (cursor != null)
        {
            try
            {
                if (cursor.moveToNext())
                {
                    item = mapper.apply(cursor);
                    // More than one row is treated as an error rather than silently taking the
                    // first.
                    if (cursor.moveToNext())
                    {
                        throw new UnableToRunHereException("Cursor returned more than 1 row");
                    }
                }

            }
            catch (Exception e)
            {
                throw new UnableToRunHereException(e);
            }
            finally
            {
                cursor.close();
            }
        }
        // No row, a null cursor, and a mapper that returns null all end here with defaultValue, so
        // those cases can't be told apart.
        return item != null ? item : defaultValue;
    }

    public static <T> List<T> mapToList(Cursor cursor, @NonNull Function<Cursor, T> mapper)
    {
        // Presized from getCount(); a null cursor yields an empty list.
        List<T> items = new ArrayList<>(cursor != null ? cursor.getCount() : 0);
        if (cursor != null)
        {
            try
            {
                while (cursor.moveToNext())
                {
                    items.add(mapper.apply(cursor));
                }
            }
            catch (Exception e)
            {
                throw new UnableToRunHereException(e);
            }
            finally
            {
                cursor.close();
            }
        }

        return items;
    }
}
