package androidx.lifecycle;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Objects;

/**
 * Small shared helpers: null checks, message building and running schema statements.
 */
public final class CommonHelpers {
    private CommonHelpers() {
    }

    /** True when value is set. */
    public static boolean isNotNull(Object value) {
        return value != null;
    }

    /** value, which must be set (else NullPointerException). */
    public static <T> T requireNonNull(T value) {
        return Objects.requireNonNull(value);
    }

    /** The message in prefix followed by value. */
    public static String appendToString(Object value, StringBuilder prefix) {
        return prefix.append(value).toString();
    }

    /** Runs the statements on db in order. */
    public static void execAll(SupportSQLiteDatabase db, String... statements) {
        for (String sql : statements) {
            db.execSQL(sql);
        }
    }
}
