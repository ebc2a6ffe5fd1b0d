/*
 * Stand-in for NYBus's com.mindorks.nybus.thread.NYThread (NYBus is not served here): the thread a
 * @Subscribe method asks to receive its events on, one per kind that the tree's Publisher offers.
 */
package com.mindorks.nybus.thread;

public enum NYThread {
    POSTING, MAIN, EXECUTOR, TRAMPOLINE, IO, NEW, COMPUTATION
}
