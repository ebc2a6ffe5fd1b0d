/*
 * Formats SQL debug messages and writes them to the SLF4J logger named "sql". isLoggable() returns
 * false, so callers that check it first skip both formatting and logging.
 */
package me.xqs.framework.db;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 数据库日志类
 *
 */
public class FrmSqlLogUtil
{
    private static final String TAG = "sql";

    private static final Logger log = LoggerFactory.getLogger(TAG);

    public static final boolean isLoggable()
    {
        return false;
    }

    public static final void log(String message, Object... args)
    {
        // String.format runs only when arguments are given, so a bare message containing '%' is
        // logged as is.
        if (args.length > 0)
        {
            message = String.format(message, args);
        }
        log.debug(message);
    }

    public static String indentSql(String sql)
    {
        // Each newline gains seven spaces, which lines up continued SQL under the "  sql: " label.
        return sql.replace("\n", "\n       ");
    }
}
