/*
 * Stand-in for NYBus's com.mindorks.nybus.consumer.ConsumerProvider (NYBus is not served here): gives
 * the consumer that hands each NYEvent to its subscriber method once it is on the right thread (the
 * tree's Publisher is set up from one).
 */
package com.mindorks.nybus.consumer;

import com.mindorks.nybus.event.NYEvent;

import io.reactivex.functions.Consumer;

public interface ConsumerProvider {
    Consumer<NYEvent> getConsumer();
}
