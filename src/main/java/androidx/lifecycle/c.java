package androidx.lifecycle;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Objects;

/**
 * Small shared helpers: null checks, message building and running schema statements.
 */
public final class c {
    private c() {
    }

    /** True when value is set. */
    public static boolean z(Object value) {
        return value != null;
    }

    /** value, which must be set (else NullPointerException). */
    public static <T> T K(T value) {
        return Objects.requireNonNull(value);
    }

    /** The message in prefix followed by value. */
    public static String t(Object value, StringBuilder prefix) {
        return prefix.append(value).toString();
    }

    /** Runs the statements on db in order. */
    public static void w(SupportSQLiteDatabase db, String... statements) {
        for (String sql : statements) {
            db.execSQL(sql);
        }
    }
}
