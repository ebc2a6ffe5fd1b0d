/*
 * Logs ad-hoc debug text at ERROR level under the application class's logger; debug("net", "a",
 * "b") logs =========debug===net [a, b].
 */
package me.xqs.framework.module.debug;

import me.jzn.alib.ALib;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DebugLogUtil
{
    private static final Logger log = LoggerFactory.getLogger(ALib.app().getClass());

    public static void debug(String title, String... messages)
    {
        log.error("=========debug===" + title + " " + Arrays.toString(messages));
    }
}
