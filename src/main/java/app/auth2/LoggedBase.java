package app.auth2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shared logger for subclasses of this base.
 */
public abstract class LoggedBase extends storage.DocumentFiles {
	public static final Logger logger = LoggerFactory.getLogger(LoggedBase.class);

}
