/*
 * Adds only a shared slf4j logger on top of FilePathCompatUtil.
 */
package app.auth2;

import me.jzn.framework.utils.compat.FilePathCompatUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class LoggedBase extends FilePathCompatUtil {
	public static final Logger logger = LoggerFactory.getLogger(LoggedBase.class);

}
