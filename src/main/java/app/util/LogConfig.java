package app.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Whether the optional warnings are logged; the splash start switches it on.
 */
public class LogConfig {
    public static final Logger log = LoggerFactory.getLogger(LogConfig.class);
    public static boolean enabled;
}
