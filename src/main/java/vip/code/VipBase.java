/*
 * Shared base for VIP codes, holding a logger and the epoch that DurationVipCode day counts start
 * from.
 */
package vip.code;

import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class VipBase {
    public static final Logger log = LoggerFactory.getLogger(VipBase.class);

    public final static long epochMillis;

    static {
        // The epoch is local midnight in the default time zone, so it moves with the JVM's zone.
        Calendar calendar = Calendar.getInstance();
        calendar.set(2023, 0, 1, 0, 0, 0);
        epochMillis = calendar.getTimeInMillis();
    }
}
