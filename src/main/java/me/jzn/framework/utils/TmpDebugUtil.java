/*
 * Temporary debug output through the single "TMP_DEBUG" logger, shown only when debug is enabled
 * for that logger.
 */
package me.jzn.framework.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**临时调试输出:slf4j 格式({} 占位),debug 级别*/
public class TmpDebugUtil {
	private static final Logger log = LoggerFactory.getLogger("TMP_DEBUG");

	public static void debug(String fmt, Object... args) {
		// The varargs fill the {} placeholders in order.
		log.debug(fmt, args);
	}

	public static void debug(Throwable e) {
		log.debug("debug exception:", e);
	}
}
