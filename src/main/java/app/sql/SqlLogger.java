/*
 * Logs SQL traces at debug level on the logger named sql, formatting the message only when
 * arguments are given.
 */
package app.sql;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SqlLogger {
    public static final Logger logger = LoggerFactory.getLogger("sql");

    public static final void log(String str, Object... objArr) {
        logger.debug(objArr.length > 0 ? String.format(str, objArr) : str);
    }
}
