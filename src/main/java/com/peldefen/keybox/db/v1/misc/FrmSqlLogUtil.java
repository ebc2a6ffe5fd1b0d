package com.peldefen.keybox.db.v1.misc;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logging utilities.
 */
public class FrmSqlLogUtil {
    private static final String TAG = "sql";
    private final static Logger log = LoggerFactory.getLogger(TAG);

    /**
     * Log the provided message as debug priority.
     */
    public static final void log(String message, Object... args) {
        // Formatting happens only when args are given, so a message with a literal '%' and no args
        // is logged unchanged.
        if (args.length > 0) {
            message = String.format(message, args);
        }
        log.debug(message);
    }

    /**
     * Seven spaces match the length of "  sql: ".
     */
    public static String indentSql(String sql) {
        // Indent continuation lines to align with the "  sql: " prefix
        return sql.replace("\n", "\n       ");
    }

    /**
     * Always true, so every guarded log call runs; filtering is left to the debug level of the
     * "sql" logger.
     */
    public static final boolean isLoggable() {
        return true;
    }
}
