/*
 * Holds the shared SQL logger; DbManager checks it for null before each use.
 */
package app.keybox.db;

import org.slf4j.Logger;

public abstract class SqlLog {
    public static Logger logger;
}
