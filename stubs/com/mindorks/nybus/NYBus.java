/*
 * Stand-in for NYBus's com.mindorks.nybus.NYBus (NYBus is not served here): the one bus the code
 * registers with and posts to, by channel ("default" when none is named).
 */
package com.mindorks.nybus;

import com.mindorks.nybus.driver.NYBusDriver;
import com.mindorks.nybus.utils.ListUtils;

public class NYBus {
    private static final NYBus INSTANCE = new NYBus();
    private final NYBusDriver driver = new NYBusDriver();

    public static NYBus get() {
        return INSTANCE;
    }

    public void register(Object object, String... channelIds) {
        driver.register(object, ListUtils.convertVarargsToList(channelIds));
    }

    public void unregister(Object object, String... channelIds) {
        driver.unregister(object, ListUtils.convertVarargsToList(channelIds));
    }

    public void post(Object event) {
        driver.post(event, "default");
    }

    public void post(Object event, String channelId) {
        driver.post(event, channelId);
    }
}
