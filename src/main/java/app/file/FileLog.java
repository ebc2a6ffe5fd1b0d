/*
 * Holds a public static SLF4J logger created for the FileLog class.
 */
package app.file;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FileLog {
    public static final Logger log = LoggerFactory.getLogger(FileLog.class);
}
