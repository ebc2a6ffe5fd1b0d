/*
 * Holds one shared SLF4J logger, named after this class, for use across the app.
 */
package app.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AppLogs {
    public static final Logger LOGGER = LoggerFactory.getLogger(AppLogs.class);
}
