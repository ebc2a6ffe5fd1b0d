/*
 * Holds a shared SLF4J logger for backup code and nothing else.
 */
package app.backup3;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BackupLog {
    public static final Logger log = LoggerFactory.getLogger(BackupLog.class);
}
