/*
 * Holds one static SLF4J logger named after this class, created when the class loads.
 */
package app.util2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class LoggerHolder {
    public LoggerHolder() {
    }

    public static final Logger logger = LoggerFactory.getLogger(LoggerHolder.class);
}
