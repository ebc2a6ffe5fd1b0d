/*
 * Holds a title, width and height for a player session, along with a shared class logger.
 */
package app.player;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SessionInfo
{
   public static final Logger logger = LoggerFactory.getLogger(SessionInfo.class);
   public String       title;
   public int          width;
   public int          height;
}
